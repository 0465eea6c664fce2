/*
 * Shows a static about screen: a top bar with a title, a back button that runs onBackPressed, and
 * a version label. Views are looked up through a per-activity map from id to View, which
 * findViewById fills the first time each id is asked for.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        TextView tvAppVersion = (TextView) findCachedViewById(ViewIds.tv_app_version);
        // The version text is a literal, so it only changes when this line is edited.
        tvAppVersion.setText("V1.1");
    }

    /**
     * This is a raw map from boxed view id to View. It is created on first lookup and lives as
     * long as the activity.
     */
    private HashMap viewCache;

    public View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        // An id that is not found is stored with a null value. The next get returns null again, so
        // findViewById is simply tried again.
        if (view == null) {
            view = this.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
