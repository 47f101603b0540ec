/*
 * Looks up the five text views of a SimilarityOrderModelViewBinder.ViewHolder by id and assigns
 * them to its fields, then nulls those fields on unbind. Because unbind also clears the target
 * reference, a second unbind throws IllegalStateException.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class SimilarityOrderModelViewBinder$ViewHolder_ViewBinding<T extends SimilarityOrderModelViewBinder.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SimilarityOrderModelViewBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view is not a TextView, and
        // the quoted field name appears in that error.
        target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
        target.tvInDate = Utils.findRequiredViewAsType(source, R.id.tv_in_date, "field 'tvInDate'", TextView.class);
        target.tvOutDate = Utils.findRequiredViewAsType(source, R.id.tv_out_date, "field 'tvOutDate'", TextView.class);
        target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
        target.tvBadTypeName = Utils.findRequiredViewAsType(source, R.id.tv_bad_type_name, "field 'tvBadTypeName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNames = null;
        target.tvInDate = null;
        target.tvOutDate = null;
        target.tvHotelName = null;
        target.tvBadTypeName = null;

        // Cleared last, so the null check above rejects any later unbind.
        this.target = null;
    }
}
