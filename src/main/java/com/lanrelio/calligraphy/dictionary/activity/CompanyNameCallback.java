package com.lanrelio.calligraphy.dictionary.activity;

import android.webkit.ValueCallback;

/**
 * No-op result callback for evaluated scripts, reused through the one static INSTANCE.
 */
final class CompanyNameCallback<T> implements ValueCallback<String> {
    public static final CompanyNameCallback INSTANCE = new CompanyNameCallback();

    @Override
    public final void onReceiveValue(String str) {
    }
}
