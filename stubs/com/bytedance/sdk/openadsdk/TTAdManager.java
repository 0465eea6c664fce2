package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Part of the stand-in for the ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad
 * service that answers every request with "no ad", so the app's own code runs on.
 */
public final class TTAdManager {
    /** The code every load gets: no ad to fill the slot. */
    public static final int NO_AD = 20001;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                listener.onError(NO_AD, "no ad for " + adSlot.getCodeId());
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad for " + adSlot.getCodeId());
            }

            @Override
            public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, "no ad for " + adSlot.getCodeId());
            }
        };
    }

    /** The stand-in serves no ads, so it has no permission to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
