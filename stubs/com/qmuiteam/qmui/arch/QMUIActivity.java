package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch is not served): an AppCompatActivity
 * whose back press goes through the doOnBackPressed hook. Swipe-back is not drawn here;
 * isSwipeBackEnabled is only the hook that screens override.
 */
public class QMUIActivity extends AppCompatActivity {

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }
}
