/*
 * Binds the certificates screen's views with ButterKnife. The constructor finds the list and the
 * add button in the given source view and assigns them into the activity's fields. unbind clears
 * those fields and drops the target.
 */
package com.velratro.tmc.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class CertificatesListActivity_ViewBinding<T extends CertificatesListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CertificatesListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.btnAddNewCertificate = Utils.findRequiredViewAsType(source, R.id.btn_add_new_Certificate, "field 'btnAddNewCertificate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;
        target.btnAddNewCertificate = null;

        this.target = null;
    }
}
