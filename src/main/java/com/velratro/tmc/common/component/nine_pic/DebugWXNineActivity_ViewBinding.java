/*
 * Binds the views of a DebugWXNineActivity layout to that activity's fields, and later clears
 * them, under ButterKnife's Unbinder contract. The constructor looks up each view by id inside the
 * given source view, checks its type and stores it in the matching target field. unbind then sets
 * those same fields to null and drops the target, so each binding can be released only once.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class DebugWXNineActivity_ViewBinding<T extends DebugWXNineActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DebugWXNineActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, with the field name in its message, if the id is missing from source
        // or the view has another type. The layout must therefore contain all eight views.
        target.www = Utils.findRequiredViewAsType(source, R.id.www, "field 'www'", TextView.class);
        target.testRoot = Utils.findRequiredViewAsType(source, R.id.test_root, "field 'testRoot'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.wwww = Utils.findRequiredViewAsType(source, R.id.wwww, "field 'wwww'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'infoView'", TextView.class);
        target.cardFragmentLayout = Utils.findRequiredViewAsType(source, R.id.card_fragment_layout, "field 'cardFragmentLayout'", FrameLayout.class);
        target.cardFragmentLayout2 = Utils.findRequiredViewAsType(source, R.id.card_fragment_layout2, "field 'cardFragmentLayout2'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of quietly nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.www = null;
        target.testRoot = null;
        target.listView = null;
        target.wwww = null;
        target.titleView = null;
        target.infoView = null;
        target.cardFragmentLayout = null;
        target.cardFragmentLayout2 = null;

        // Clearing target is what lets the guard above reject any later call.
        this.target = null;
    }
}
