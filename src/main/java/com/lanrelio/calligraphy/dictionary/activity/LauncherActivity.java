/*
 * Splash screen that first fetches a remote configuration deciding whether ads are on. After a
 * one-second delay it either starts analytics and the ad SDK and shows a splash ad, or goes
 * straight to MainActivity. fetchConfig forces adDisabled to true before each request, so ads stay
 * off unless a valid response turns them on. Ad errors, timeouts, skips, the countdown ending and
 * a view that cannot be shown each lead to startMainActivity.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.base.AdSdkManager;
import com.lanrelio.calligraphy.dictionary.base.AppConfig;
import com.lanrelio.calligraphy.dictionary.entity.AdConfigModel;
import com.lanrelio.calligraphy.dictionary.entity.ApiConfig;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import java.util.Map;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * @Description: 启动页，负责初始化 SDK、展示广告，随后进入主界面。
 * --------------------------------------------------------------------
 */
public class LauncherActivity extends BaseActivity {

    /**
     * The ButterKnife binding class assigns this field and sets it back to null in unbind, which
     * is why the ad callbacks and onDestroy null-check it.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Counts request attempts, starting at 1. Trace: the first error moves it from 1 to 2 and
     * retries, the second moves it to 3 and retries, and the third sees 3 > 2 and continues
     * without config. That makes three requests at most.
     */
    private int adRetryCount = 1;

    private void startMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        // The splash finishes itself so that pressing Back in MainActivity does not return to it.
        finish();
    }

    private void initUmeng() {
        // Starts the analytics SDK with the channel string resource and an empty last argument,
        // then lets it collect page views automatically.
        UMConfigure.init(this, ApiConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void startAppFlow() {
        // Reads the flag that fetchConfig's response left behind. Analytics and the ad SDK are
        // only set up when ads are on.
        if (!AppConfig.adDisabled) {
            initUmeng();
            AdSdkManager.init();
            loadSplashAd();
        } else {
            startMainActivity();
        }
    }

    private void loadSplashAd() {
        adNative = AdSdkManager.get().createAdNative(this);
        // Asks for a 1080x1920 portrait image. The 3000 passed as the last argument of
        // loadSplashAd is the load timeout, after which onTimeout is called.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad is shown only if there is a view, the container is still bound and the
                // activity is not closing; otherwise the app moves on to the main screen.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Existing children are cleared first, so the container never holds more than
                    // one ad view.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    if (AppConfig.adDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    startMainActivity();
                }

                // Only skipping or the countdown ending leaves the splash; a click or a show is
                // just logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        startMainActivity();
                    }
                });
                // 4: download-type ad
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean active = false;

                        @Override
                        public void onIdle() { }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) { }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) { }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) { }

                        @Override
                        public void onInstalled(String fileName, String appName) { }
                    });
                }
            }
        }, 3000);
    }

    private void fetchConfig() {
        // Resetting the flag before every attempt, retries included, keeps ads off unless a
        // response meets all the checks in onNext.
        AppConfig.adDisabled = true;
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.lanrelio.calligraphy.dictionary");
        // RxLife ties the subscription to this activity's lifecycle, so its callbacks stop once
        // the activity is destroyed.
        request.asClass(AdConfigModel.class).to(RxLife.to(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() { }

                    @Override
                    public void onNext(AdConfigModel model) {
                        // Ads are turned on only for code 200 with an obj that has appName and a
                        // status of "1". For example, code 200 with status "0" leaves ads off but
                        // the flow still moves on.
                        if (model.getCode() == 200) {
                            Map<String, String> obj = model.getObj();
                            if (obj != null && obj.containsKey("appName")) {
                                if ("1".equals(obj.get("status"))) {
                                    AppConfig.setAppName(obj.get("appName"));
                                    AppConfig.setHuawei(obj.get("huawei"));
                                    AppConfig.setVivo(obj.get("vivo"));
                                    AppConfig.setXiaomi(obj.get("xiaomi"));
                                    AppConfig.setOppo(obj.get("oppo"));
                                    AppConfig.adDisabled = false;
                                }
                            }
                        }
                        // This runs after every response, whether or not the checks passed, so a
                        // reply from the server always moves the flow on.
                        postDelayedStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (adRetryCount > 2) {
                            postDelayedStart();
                        } else {
                            adRetryCount++;
                            // The recursive call resets adDisabled and sends a fresh request using
                            // the updated count.
                            fetchConfig();
                        }
                    }
                });
    }

    private void postDelayedStart() {
        // Waits one second before startAppFlow decides between showing the ad and going to the
        // main screen.
        new Handler().postDelayed(this::startAppFlow, 1000L);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // If the launcher intent only brought an existing task to the front, this extra splash
        // closes, so the running task is shown instead of a second splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The ad counters go back to zero each time the splash actually runs.
        AppConfig.adShowCount = 0;
        AppConfig.adClickCount = 0;
        fetchConfig();
    }


    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition; MainActivity sets its own fade in initViews.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so the title removal and
        // the fullscreen flags both come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Detaches any ad view from the container before the activity is torn down.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
