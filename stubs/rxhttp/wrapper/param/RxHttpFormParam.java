package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RxHttp's RxHttpFormParam (RxHttp is not served): a form POST on OkHttp whose JSON
 * answer Gson reads into the asked class; the call runs on RxJava's IO threads and is delivered
 * on the main thread. A non-2xx answer is an error.
 */
public final class RxHttpFormParam {
    private final String url;
    private final OkHttpClient client;
    private final FormBody.Builder form = new FormBody.Builder();

    RxHttpFormParam(String url, OkHttpClient client) {
        this.url = url;
        this.client = client;
    }

    public RxHttpFormParam add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // Results are switched to the main thread here, while RxHttp's asClass leaves them on its
        // IO thread unless the caller adds observeOn.
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                return new Gson().fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
