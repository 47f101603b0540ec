/*
 * Connects the views of HotelBookConfirmActivity's layout to its fields. The constructor resolves
 * every view by id from the source view and stores it on the target, and unbind clears those
 * fields. Construction has to happen once the layout exists. After unbind the binding cannot be
 * reused.
 */
package com.velratro.tmc.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

/**
 * The type parameter lets the same binding serve HotelBookConfirmActivity and any subclass,
 * assigning the fields they inherit.
 */
public class HotelBookConfirmActivity_ViewBinding<T extends HotelBookConfirmActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  protected T target;

  @UiThread
  public HotelBookConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws when the id is not found or the view has another
    // type. The quoted text names the field in that error, so a layout change fails here at
    // construction, not later at first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_title, "field 'titleView'", TitleView.class);
    target.hotel_name = Utils.findRequiredViewAsType(source, R.id.hotel_book_name, "field 'hotel_name'", TextView.class);
    target.button1_tv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_button1, "field 'button1_tv'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.hotel_book_location, "field 'ivLocation'", ImageView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.hotel_book_mark, "field 'mark'", TextView.class);
    target.itemSendMesg = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_send, "field 'itemSendMesg'", ItemView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_scrollview, "field 'scrollView'", ScrollView.class);
    target.llBottomPrice = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_click_pricedetail, "field 'llBottomPrice'", LinearLayout.class);
    target.room_info = Utils.findRequiredViewAsType(source, R.id.hotel_book_roominfo, "field 'room_info'", TextView.class);
    target.book_date = Utils.findRequiredViewAsType(source, R.id.hotel_book_date, "field 'book_date'", TextView.class);
    target.llRooms = Utils.findRequiredViewAsType(source, R.id.hotel_book_rooms, "field 'llRooms'", LinearLayout.class);
    target.contact_item = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_contact, "field 'contact_item'", ItemView.class);
    target.tel_item = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_tel, "field 'tel_item'", ItemView.class);
    target.email_item = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_email, "field 'email_item'", ItemView.class);
    target.applyNo_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_applyNo, "field 'applyNo_iv'", ItemView.class);
    target.weiReason_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_weiReason, "field 'weiReason_iv'", ItemView.class);
    target.reason_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_reason, "field 'reason_iv'", ItemView.class);
    target.timeKeep = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_time_keep, "field 'timeKeep'", ItemView.class);
    target.psgs_lv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_psg_lv, "field 'psgs_lv'", MyExpandableListView.class);
    target.over_item = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_over_item, "field 'over_item'", ItemView.class);
    // findRequiredView is used where the field is a plain View, so there is no type check. The
    // lookup still fails if the id is missing.
    target.approveStatus_vg = Utils.findRequiredView(source, R.id.hotel_order_detail_approveStatus_ll, "field 'approveStatus_vg'");
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.hotel_approve_order_detail_lv, "field 'expandableListView'", MyExpandableListView.class);
    target.tvApprovename = Utils.findRequiredViewAsType(source, R.id.hotel_info_confirm_approve_name, "field 'tvApprovename'", TextView.class);
    target.price_name = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_name, "field 'price_name'", TextView.class);
    target.price_pay = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_pay, "field 'price_pay'", TextView.class);
    // Like approveStatus_vg, the guarantee row is kept as a plain View, so any view type in the
    // layout fits.
    target.guarantee_ll = Utils.findRequiredView(source, R.id.hotel_order_detail_guarantee_price_ll, "field 'guarantee_ll'");
    target.price_guarantee = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_guarantee, "field 'price_guarantee'", TextView.class);
    target.tvChailvDesc = Utils.findRequiredViewAsType(source, R.id.chailv_info_tv, "field 'tvChailvDesc'", TextView.class);
    target.ivChailvShandow = Utils.findRequiredViewAsType(source, R.id.chailv_shandow_iv, "field 'ivChailvShandow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's hold on the views, and the view tree with them,
    // once unbound.
    target.titleView = null;
    target.hotel_name = null;
    target.button1_tv = null;
    target.ivLocation = null;
    target.mark = null;
    target.itemSendMesg = null;
    target.scrollView = null;
    target.llBottomPrice = null;
    target.room_info = null;
    target.book_date = null;
    target.llRooms = null;
    target.contact_item = null;
    target.tel_item = null;
    target.email_item = null;
    target.applyNo_iv = null;
    target.weiReason_iv = null;
    target.reason_iv = null;
    target.timeKeep = null;
    target.psgs_lv = null;
    target.over_item = null;
    target.approveStatus_vg = null;
    target.expandableListView = null;
    target.tvApprovename = null;
    target.price_name = null;
    target.price_pay = null;
    target.guarantee_ll = null;
    target.price_guarantee = null;
    target.tvChailvDesc = null;
    target.ivChailvShandow = null;

    // Clearing the target last makes any further unbind call fail at the check above.
    this.target = null;
  }
}
