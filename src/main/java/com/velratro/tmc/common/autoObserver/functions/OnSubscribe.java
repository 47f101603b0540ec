/*
 * A callback that is handed the RxJava Disposable of a subscription and returns a boolean to its
 * caller.
 */
package com.velratro.tmc.common.autoObserver.functions;

import io.reactivex.disposables.Disposable;

public interface OnSubscribe {
    boolean accept(Disposable disposable);
}
