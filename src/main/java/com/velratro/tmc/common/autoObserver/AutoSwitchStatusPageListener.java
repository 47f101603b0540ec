/*
 * One callback for each page state: loading, error, timeout, empty and success.
 */
package com.velratro.tmc.common.autoObserver;

public interface AutoSwitchStatusPageListener {
    void onLoading();

    void onError();

    void onTimeout();

    void onEmpty();

    void onSuccess();
}
