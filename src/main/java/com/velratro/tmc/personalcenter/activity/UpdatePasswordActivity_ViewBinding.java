/*
 * Binds the five annotated views of UpdatePasswordActivity from a source view by id and nulls them
 * on unbind. ButterKnife's findRequiredView helpers throw when an id is missing, and the
 * description string names the field in that error.
 */
package com.velratro.tmc.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.ItemView;

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.nowPassword = Utils.findRequiredViewAsType(source, R.id.update_password_nowPassword, "field 'nowPassword'", ItemView.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.update_password_newPassword, "field 'newPassword'", ItemView.class);
        target.newPassword2 = Utils.findRequiredViewAsType(source, R.id.update_password_newPassword2, "field 'newPassword2'", ItemView.class);
        target.forget = Utils.findRequiredView(source, R.id.update_password_forget, "field 'forget'");
        target.sure = Utils.findRequiredView(source, R.id.update_password_sure, "field 'sure'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nowPassword = null;
        target.newPassword = null;
        target.newPassword2 = null;
        target.forget = null;
        target.sure = null;

        this.target = null;
    }
}
