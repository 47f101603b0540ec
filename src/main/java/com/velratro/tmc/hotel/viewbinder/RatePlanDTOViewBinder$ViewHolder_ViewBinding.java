/*
 * Wires the views of a rate-plan list row into the fields of RatePlanDTOViewBinder.ViewHolder, and
 * clears them again. The constructor runs when the holder calls ButterKnife.bind(this, view). The
 * library finds this class by the holder's binary name plus "_ViewBinding" and calls its (target,
 * View) constructor, which looks up each id under the row root. unbind() reverses every
 * assignment, and a second call fails because target is already null.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class RatePlanDTOViewBinder$ViewHolder_ViewBinding<T extends RatePlanDTOViewBinder.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind() resets it to null to mark the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public RatePlanDTOViewBinder$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not under source or the
    // view is not of the given class, and the quoted field text only names the field in that
    // message. So item_hotel_rate_plan must contain all thirteen ids below.
    target.hotelRoomInfoBreckfast = Utils.findRequiredViewAsType(source, R.id.hotel_room_info_breckfast, "field 'hotelRoomInfoBreckfast'", TextView.class);
    target.hotelRoomInfoCancelable = Utils.findRequiredViewAsType(source, R.id.hotel_room_info_cancelable, "field 'hotelRoomInfoCancelable'", TextView.class);
    target.itemHotelRoomInfoWei = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_wei, "field 'itemHotelRoomInfoWei'", TextView.class);
    target.itemHotelRoomInfoPrice = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_price, "field 'itemHotelRoomInfoPrice'", TextView.class);
    target.itemHotelRoomInfoLl = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_ll, "field 'itemHotelRoomInfoLl'", LinearLayout.class);
    target.hotelRoomInfoOtherLl = Utils.findRequiredViewAsType(source, R.id.hotel_room_info_other_ll, "field 'hotelRoomInfoOtherLl'", LinearLayout.class);
    target.itemHotelRoomInfoFan = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_fan, "field 'itemHotelRoomInfoFan'", TextView.class);
    target.hotelRoomInfoLastnum = Utils.findRequiredViewAsType(source, R.id.hotel_room_info_lastnum, "field 'hotelRoomInfoLastnum'", TextView.class);
    target.itemHotelRoomInfoBookTv = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_book_tv, "field 'itemHotelRoomInfoBookTv'", TextView.class);
    target.itemHotelRoomInfoPaytype = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_paytype, "field 'itemHotelRoomInfoPaytype'", TextView.class);
    target.itemHotelRoomInfoOut = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_out, "field 'itemHotelRoomInfoOut'", TextView.class);
    target.itemHotelRoomInfoBook = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_book, "field 'itemHotelRoomInfoBook'", LinearLayout.class);
    target.itemHotelRoomInfoGuarantee = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_guarantee, "field 'itemHotelRoomInfoGuarantee'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after a first call this.target is null, so a second call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotelRoomInfoBreckfast = null;
    target.hotelRoomInfoCancelable = null;
    target.itemHotelRoomInfoWei = null;
    target.itemHotelRoomInfoPrice = null;
    target.itemHotelRoomInfoLl = null;
    target.hotelRoomInfoOtherLl = null;
    target.itemHotelRoomInfoFan = null;
    target.hotelRoomInfoLastnum = null;
    target.itemHotelRoomInfoBookTv = null;
    target.itemHotelRoomInfoPaytype = null;
    target.itemHotelRoomInfoOut = null;
    target.itemHotelRoomInfoBook = null;
    target.itemHotelRoomInfoGuarantee = null;

    // Dropping the holder reference here is what makes the guard above fire on any later call.
    this.target = null;
  }
}
