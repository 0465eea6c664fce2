package com.lanrelio.calligraphy.dictionary.activity;

import android.webkit.ValueCallback;

/**
 * Ignores the value returned by an evaluated script; callers share the static INSTANCE.
 */
final class AppNameCallback<T> implements ValueCallback<String> {
    public static final AppNameCallback INSTANCE = new AppNameCallback();

    @Override
    public final void onReceiveValue(String str) {
    }
}
