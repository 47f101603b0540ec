/*
 * Holds one view reference between attachView and detachView; getMvpView returns null after
 * detach.
 */
package com.velratro.tmc.base;

public class BasePresenter<V> {
    private V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
