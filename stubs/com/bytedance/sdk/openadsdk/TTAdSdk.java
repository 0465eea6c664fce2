package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad
 * service that answers every request with "no ad", so the app's own code runs on.
 */
public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static void init(Context context) {
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
