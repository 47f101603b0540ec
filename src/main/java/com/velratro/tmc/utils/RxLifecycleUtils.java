/*
 * Lets an RxJava Observable end on its own when a lifecycle owner is destroyed. bindLifecycle
 * returns a converter to pass to Observable.as. Each apply call adds its own observer to the
 * owner's lifecycle. That observer feeds a PublishSubject, and takeUntil on that subject completes
 * the converted stream.
 */
package com.velratro.tmc.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.subjects.PublishSubject;

public class RxLifecycleUtils {

    public static <T> ObservableConverter<T, Observable<T>> bindLifecycle(final LifecycleOwner owner) {
        return new ObservableConverter<T, Observable<T>>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // A new subject is made on each apply call, so every converted stream gets its own
                // destroy signal and observer.
                final PublishSubject<Lifecycle.Event> destroyed = PublishSubject.create();
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The observer removes itself before it emits, so it fires once and
                            // the lifecycle does not keep holding it after destroy.
                            source.getLifecycle().removeObserver(this);
                            destroyed.onNext(event);
                        }
                    }
                });
                // When the subject emits, takeUntil completes the downstream and disposes the
                // upstream subscription.
                return upstream.takeUntil(destroyed);
            }
        };
    }
}
