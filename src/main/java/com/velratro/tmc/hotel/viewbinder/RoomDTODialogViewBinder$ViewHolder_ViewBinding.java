/*
 * Wires the views of a room row into the sixteen fields of RoomDTODialogViewBinder.ViewHolder, and
 * clears them again. ButterKnife.bind in the holder's constructor locates this class by the
 * holder's binary name plus "_ViewBinding" and calls the (target, View) constructor. unbind()
 * nulls the same fields and then its own target reference, so it can run only once.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class RoomDTODialogViewBinder$ViewHolder_ViewBinding<T extends RoomDTODialogViewBinder.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind() has run.
   */
  protected T target;

  @UiThread
  public RoomDTODialogViewBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or belongs to
    // another view class, naming the field from the quoted text. So item_hotel_detail_dialog must
    // hold all of these ids.
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name_tv, "field 'roomNameTv'", TextView.class);
    target.ratePlanNameTv = Utils.findRequiredViewAsType(source, R.id.rate_plan_name_tv, "field 'ratePlanNameTv'", TextView.class);
    target.window = Utils.findRequiredViewAsType(source, R.id.window, "field 'window'", TextView.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.wifi, "field 'wifi'", TextView.class);
    target.pingmi = Utils.findRequiredViewAsType(source, R.id.pingmi, "field 'pingmi'", TextView.class);
    target.bed = Utils.findRequiredViewAsType(source, R.id.bed, "field 'bed'", TextView.class);
    target.renshu = Utils.findRequiredViewAsType(source, R.id.renshu, "field 'renshu'", TextView.class);
    target.louceng = Utils.findRequiredViewAsType(source, R.id.louceng, "field 'louceng'", TextView.class);
    target.cancelType = Utils.findRequiredViewAsType(source, R.id.cancel_type, "field 'cancelType'", TextView.class);
    target.cancelRe = Utils.findRequiredViewAsType(source, R.id.cancel_re, "field 'cancelRe'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // reserve_btn must be a Button in the layout for this cast to succeed; the other views only
    // need to be a TextView or a LinearLayout.
    target.reserveBtn = Utils.findRequiredViewAsType(source, R.id.reserve_btn, "field 'reserveBtn'", Button.class);
    target.reservationLayout = Utils.findRequiredViewAsType(source, R.id.reservation_layout, "field 'reservationLayout'", LinearLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.seePriceTv = Utils.findRequiredViewAsType(source, R.id.see_price_tv, "field 'seePriceTv'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roomNameTv = null;
    target.ratePlanNameTv = null;
    target.window = null;
    target.wifi = null;
    target.pingmi = null;
    target.bed = null;
    target.renshu = null;
    target.louceng = null;
    target.cancelType = null;
    target.cancelRe = null;
    target.priceTv = null;
    target.reserveBtn = null;
    target.reservationLayout = null;
    target.descTv = null;
    target.seePriceTv = null;
    target.infoLayout = null;

    this.target = null;
  }
}
