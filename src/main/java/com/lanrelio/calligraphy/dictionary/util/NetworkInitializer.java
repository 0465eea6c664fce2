/*
 * Builds the shared HTTP client with 10-second connect and read timeouts, and reads the server's
 * base address from resources. initNetwork has to run before anything reads baseUrl.
 */
package com.lanrelio.calligraphy.dictionary.util;

import android.app.Application;

import com.lanrelio.calligraphy.dictionary.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up the HTTP client and the server's base address (the server_url setting) that RxHttp
 * requests go through.
 */
public final class NetworkInitializer {
    public static OkHttpClient client;
    public static String baseUrl;

    private NetworkInitializer() {
    }

    /**
     * Until this runs, baseUrl is null, and VideoManager.getUrl would build an address beginning
     * with "null".
     */
    public static void initNetwork(Application app) {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Callers append paths such as "videos/" straight onto this value, so server_url has to
        // end with a slash.
        baseUrl = app.getString(R.string.server_url);
    }
}
