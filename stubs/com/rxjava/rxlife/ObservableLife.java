package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Stand-in for RxLife's ObservableLife (RxLife is not served): subscribes the observer and
 * disposes the subscription on the owner's ON_DESTROY.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Only the Observer form of subscribe exists in this stub, unlike RxLife's ObservableLife,
     * which also takes Consumer callbacks and returns a Disposable.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new Observer<T>() {
            private Disposable disposable;
            private final LifecycleEventObserver watcher = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    stop();
                }
            };

            private void stop() {
                owner.getLifecycle().removeObserver(watcher);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                owner.getLifecycle().addObserver(watcher);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                stop();
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                stop();
                observer.onComplete();
            }
        });
    }
}
