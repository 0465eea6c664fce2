package com.lanrelio.calligraphy.dictionary.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.a;

import com.lanrelio.calligraphy.dictionary.R;

/**
 * Binds splash_container into mSplashContainer; the string passed along names the target field.
 */
public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer =
            a.c(source,
                R.id.splash_container,
                "field 'mSplashContainer'",
                FrameLayout.class);
    }
}
