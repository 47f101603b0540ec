/*
 * Looks up the eleven row views of a RoomDTOViewBinder.ViewHolder by resource id and assigns them
 * to its fields, then clears the same fields in unbind. The constructor runs on the UI thread with
 * the inflated row as source, before any binding code reads the fields. After unbind the target
 * reference is null, so a second unbind throws instead of silently doing nothing.
 */
package com.velratro.tmc.hotel.viewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class RoomDTOViewBinder$ViewHolder_ViewBinding<T extends RoomDTOViewBinder.ViewHolder> implements Unbinder {
    /**
     * Holds the view holder from construction until unbind; null means the bindings were already
     * cleared.
     */
    protected T target;

    @UiThread
    public RoomDTOViewBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name is what that error message reports; every later
        // lookup follows the same rule.
        target.itemHotelRoomListIcon = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_icon, "field 'itemHotelRoomListIcon'", ImageView.class);
        target.itemHotelRoomListMark = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_mark, "field 'itemHotelRoomListMark'", TextView.class);
        target.itemHotelRoomListName = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_name, "field 'itemHotelRoomListName'", TextView.class);
        target.itemHotelRoomListPriceUnit = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_price_unit, "field 'itemHotelRoomListPriceUnit'", TextView.class);
        target.itemHotelRoomListPrice = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_price, "field 'itemHotelRoomListPrice'", TextView.class);
        target.itemHotelRoomListQi = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_qi, "field 'itemHotelRoomListQi'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.itemHotelRoomListDesc = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_desc, "field 'itemHotelRoomListDesc'", TextView.class);
        target.itemHotelRoomInfoPay = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_pay, "field 'itemHotelRoomInfoPay'", TextView.class);
        target.itemHotelRoomInfoZhixiao = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_info_zhixiao, "field 'itemHotelRoomInfoZhixiao'", TextView.class);
        target.itemHotelRoomListWei = Utils.findRequiredViewAsType(source, R.id.item_hotel_room_list_wei, "field 'itemHotelRoomListWei'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise pass unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the holder's references to the row views, so they no longer
        // outlive the layout they belong to.
        target.itemHotelRoomListIcon = null;
        target.itemHotelRoomListMark = null;
        target.itemHotelRoomListName = null;
        target.itemHotelRoomListPriceUnit = null;
        target.itemHotelRoomListPrice = null;
        target.itemHotelRoomListQi = null;
        target.ll = null;
        target.itemHotelRoomListDesc = null;
        target.itemHotelRoomInfoPay = null;
        target.itemHotelRoomInfoZhixiao = null;
        target.itemHotelRoomListWei = null;

        // Cleared last, so the guard above fires on any later call.
        this.target = null;
    }
}
