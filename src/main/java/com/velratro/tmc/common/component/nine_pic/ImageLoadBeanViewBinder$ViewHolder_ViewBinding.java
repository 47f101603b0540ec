/*
 * Fills and clears the three view fields of an ImageLoadBeanViewBinder.ViewHolder by looking each
 * one up by id in the row view. The holder's constructor reaches this class through
 * ButterKnife.bind.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class ImageLoadBeanViewBinder$ViewHolder_ViewBinding<T extends ImageLoadBeanViewBinder.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ImageLoadBeanViewBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        // The mask is looked up as a plain View, so any view type in the layout fits.
        target.imageViewMaskView = Utils.findRequiredView(source, R.id.image_view_mask_view, "field 'imageViewMaskView'");
        target.delBtn = Utils.findRequiredViewAsType(source, R.id.del_btn, "field 'delBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.imageViewMaskView = null;
        target.delBtn = null;

        this.target = null;
    }
}
