package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Stand-in for RxLife (not served): binds an Observable to a lifecycle owner, so the subscription
 * is disposed when the owner is destroyed.
 */
public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return (Observable<T> upstream) -> new ObservableLife<>(upstream, owner);
    }
}
