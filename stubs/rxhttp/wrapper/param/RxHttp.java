package rxhttp.wrapper.param;

import com.lanrelio.calligraphy.dictionary.util.NetworkInitializer;

/**
 * Stand-in for RxHttp's generated RxHttp class (RxHttp is not served): starts a request on
 * NetworkInitializer's client, relative addresses resolved against its base address.
 */
public final class RxHttp {
    private RxHttp() {
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url.startsWith("http") ? url : NetworkInitializer.baseUrl + url, NetworkInitializer.client);
    }
}
