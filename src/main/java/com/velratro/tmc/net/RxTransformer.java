/*
 * Supplies the threading step applied to the API Observables: network work runs on the io
 * scheduler and results arrive on the Android main thread, so observers can touch views.
 */
package com.velratro.tmc.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformer {

    /**
     * Generic, so one method serves every reply type; callers pass the type explicitly, as in
     * RxTransformer.<BaseResponseBean<ImgLoad>>transformer().
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
