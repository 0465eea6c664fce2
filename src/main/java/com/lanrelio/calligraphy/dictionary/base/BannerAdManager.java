/*
 * Loads banner and interaction ads for one screen at a time through a single shared instance.
 * setActivity has to be called before either load, because both loads do nothing while no activity
 * is set, and destroy clears it again. Each load sends a request through AdSdkManager, keeps the
 * first ad that comes back, attaches a Counter that updates the AppConfig counts, and renders the
 * ad. The rendered ad is then shown over the screen or put into the given container.
 */
package com.lanrelio.calligraphy.dictionary.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads the banner and interaction ads of the screen given by setActivity, and counts the ads
 * shown and clicked in AppConfig.
 */
public final class BannerAdManager {
    /**
     * The one shared instance, created lazily by getInstance under the class lock.
     */
    private static BannerAdManager instance;
    /**
     * Set by setActivity and cleared by destroy; while it is null, both load methods return at
     * once.
     */
    private Activity activity;
    private TTNativeExpressAd bannerAd;
    private TTNativeExpressAd interactionAd;

    private BannerAdManager() {
    }

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for an interaction ad and shows it over the screen once rendered; fullScreen asks for
     * one the size of the screen instead of a dialog-sized one.
     */
    public void loadInteractionAd(boolean fullScreen) {
        if (activity == null) {
            return;
        }
        // Kept so the render callback shows the ad on the screen that asked for it, even if
        // setActivity has switched screens by then.
        final Activity shownOn = activity;
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.getInteractionCodeId())
                .setImageAcceptedSize(fullScreen ? 1080 : 600, fullScreen ? 1920 : 900).build();
        AdSdkManager.get().createAdNative(activity).loadInteractionExpressAd(slot, new Listener() {
            @Override
            void onLoaded(TTNativeExpressAd ad) {
                // Kept so that destroy can release it.
                interactionAd = ad;
                ad.setExpressInteractionListener(new Counter() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad is not shown when the screen that asked for it is already
                        // closing.
                        if (!shownOn.isFinishing()) {
                            ad.showInteractionExpressAd(shownOn);
                        }
                    }
                });
                // render is called only after the listener is attached, because the listener's
                // onRenderSuccess is what shows the ad.
                ad.render();
            }
        });
    }

    /** Asks for a banner and puts its view into the container once rendered. */
    public void loadBanner(final FrameLayout container) {
        if (activity == null || container == null) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AppConfig.getBannerCodeId()).setImageAcceptedSize(600, 90).build();
        AdSdkManager.get().createAdNative(activity).loadBannerExpressAd(slot, new Listener() {
            @Override
            void onLoaded(TTNativeExpressAd ad) {
                bannerAd = ad;
                ad.setExpressInteractionListener(new Counter() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is emptied first, so a new banner replaces the old one
                        // rather than stacking under it.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                ad.render();
            }
        });
    }

    /**
     * Releases both ads and forgets the activity, so later loads do nothing until setActivity is
     * called again.
     */
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        activity = null;
    }

    /**
     * Logs load errors and passes only the first ad of a non-empty list to onLoaded; a null or
     * empty list is ignored without a callback.
     */
    private abstract static class Listener implements TTAdNative.NativeExpressAdListener {
        abstract void onLoaded(TTNativeExpressAd ad);

        @Override
        public void onError(int code, String message) {
            Log.d("广告TAG", code + " " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads != null && !ads.isEmpty()) {
                onLoaded(ads.get(0));
            }
        }
    }

    /**
     * Counts every show and click into AppConfig and logs render failures; subclasses add only
     * onRenderSuccess.
     */
    private abstract static class Counter implements TTNativeExpressAd.ExpressAdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            AppConfig.adClickCount++;
        }

        @Override
        public void onAdShow(View view, int type) {
            AppConfig.adShowCount++;
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            Log.d("广告TAG", code + " " + message);
        }
    }
}
