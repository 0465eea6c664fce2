/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the int "type" extra, with a
 * matching top-bar title: 0 or no extra gives the privacy policy, 2 the purchase notice, and any
 * other value the user agreement. After each page finishes loading, three scripts pass the company
 * name, app name and contact address into the page, and no-op callbacks ignore the results.
 * Callers open the screen through the static start or Companion.start, which put the type into the
 * intent.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class PrivacyActivity extends BaseActivity {
    
    public static final PrivacyActivity.Companion companion = new PrivacyActivity.Companion(null);
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // If the extra is missing, the default of 0 selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        WebView webView = (WebView) findCachedViewById(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript has to be enabled for the evaluateJavascript calls below to run functions
        // defined in the loaded page.
        settings.setJavaScriptEnabled(true);
        WebView webView2 = (WebView) findCachedViewById(ViewIds.webView);
        webView2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished load. Each call runs a function by name in the
                // page and hands its result to a callback that does nothing with it.
                super.onPageFinished(view, url);
                ((WebView) findCachedViewById(ViewIds.webView)).evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", CompanyNameCallback.INSTANCE);
                ((WebView) findCachedViewById(ViewIds.webView)).evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", AppNameCallback.INSTANCE);
                ((WebView) findCachedViewById(ViewIds.webView)).evaluateJavascript("setQQ('support@mail.example')", QqCallback.INSTANCE);
            }
        });
        // Trace: type 1 gives the user agreement, type 2 gives vip.html, and type 5 also gives the
        // user agreement, because only 0 and 2 are singled out.
        if (type != 0) {
            WebView targetView;
            String assetUrl;
            if (type != 2) {
                ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("用户协议");
                targetView = (WebView) findCachedViewById(ViewIds.webView);
                assetUrl = "file:///android_asset/user_agreement.html";
            } else {
                ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("购买须知");
                targetView = (WebView) findCachedViewById(ViewIds.webView);
                assetUrl = "file:///android_asset/vip.html";
            }
            targetView.loadUrl(assetUrl);
        } else {
            ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("隐私政策");
            ((WebView) findCachedViewById(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
        }
    }
    
    /**
     * Holder for the static start logic. The DefaultConstructorMarker constructor only calls the
     * private one, and the outer class makes the single instance.
     */
    public static final class Companion {
        
        private Companion() {
        }
        
        public final void start(Context context, int type) {
            // A null context returns without doing anything, so nothing is started.
            if (context == null) {
                return;
            }
            // Anko builds an Intent to PrivacyActivity that carries the pair as the "type" int
            // extra read in initViews, and starts it from the given context.
            AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    private HashMap viewCache;
    
    /**
     * Lazy view cache. A miss stores null, so the next call for that id runs findViewById again.
     */
    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
    
    /**
     * Static shortcut that forwards to the companion, including its null-context check.
     */
    public static final void start(Context context, int i) {
        companion.start(context, i);
    }
    
}
