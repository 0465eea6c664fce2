/*
 * Starts the ad SDK at most once per process, with the application context, and returns its
 * manager.
 */
package com.lanrelio.calligraphy.dictionary.base;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanrelio.calligraphy.dictionary.App;

/**
 * Starts the ad SDK once with the application context and hands out its manager.
 */
public final class AdSdkManager {
    private static boolean initialized;

    private AdSdkManager() {
    }

    public static synchronized void init() {
        if (!initialized) {
            TTAdSdk.init(App.getInstance());
            initialized = true;
        }
    }

    /**
     * Calls init first, so a caller never has to start the SDK itself before asking for the
     * manager.
     */
    public static TTAdManager get() {
        init();
        return TTAdSdk.getAdManager();
    }
}
