/*
 * Entry screen that either shows the privacy dialog or goes straight on to LauncherActivity,
 * finishing itself on each outcome handled here.
 */
package com.lanrelio.calligraphy.dictionary.activity;

import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.core.BaseActivity;
import com.lanrelio.calligraphy.dictionary.view.PrivacyDialog;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // Goes straight on when the privacy dialog is not shown
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Accepting opens the launcher and then finishes, so pressing back does not return
                // to this screen.
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                // Declining only finishes, so the launcher is never opened.
                StartActivity.this.finish();
            }
        })) {
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
