/*
 * Creates the presenter and attaches this activity as its view before BaseActivity's onCreate runs
 * the setup hooks, so getData can already use getPresenter. The subclass must implement V because
 * the cast is unchecked. The view is detached in onDestroy.
 */
package com.velratro.tmc.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
