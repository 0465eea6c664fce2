package com.lanrelio.calligraphy.dictionary.activity;

import android.webkit.ValueCallback;

/**
 * Callback that ignores an evaluated script's result; the static INSTANCE is shared.
 */
final class QqCallback<T> implements ValueCallback<String> {
    public static final QqCallback INSTANCE = new QqCallback();

    @Override
    public final void onReceiveValue(String str) {
    }
}
