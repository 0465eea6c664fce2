/*
 * Feedback screen with a back button and a submit button. Submitting only shows a thank-you toast
 * and closes the screen; no form content is read in this code. Views come from an id-to-View map
 * that findViewById fills lazily.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.ViewIds;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findCachedViewById(ViewIds.tv_submit)).setOnClickListener(v -> {
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
            // Calling finish straight after show is fine, because the toast stays on screen after
            // the activity that posted it has closed.
            finish();
        });
    }

    private HashMap viewCache;

    /**
     * This is the same lazy cache as in the other screens. A miss stores null, so findViewById
     * runs again on the next request for that id.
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
}
