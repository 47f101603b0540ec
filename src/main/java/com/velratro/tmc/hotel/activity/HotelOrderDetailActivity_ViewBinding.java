/*
 * Binds the views of a hotel order detail screen into fields of a HotelOrderDetailActivity and
 * sends clicks back to it, following the ButterKnife Unbinder contract. The constructor looks up
 * each required view in the source hierarchy by id, casts it to the field's type and stores it on
 * the target. Five clickable views also get a debouncing listener that forwards to the target's
 * single onClick(View) method. This binding keeps its own references to those five views so that
 * unbind can detach their listeners later. unbind may be called at most once, and afterwards the
 * target's view fields are null again.
 */
package com.velratro.tmc.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.HotelDetailCardView;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

public class HotelOrderDetailActivity_ViewBinding<T extends HotelOrderDetailActivity>
    implements Unbinder {
  /**
   * The activity that receives the bound views. It is set in the constructor and cleared at the
   * end of unbind, which treats null here as a sign of a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this button; the other four View
   * fields below follow the same pattern.
   */
  private View button1View;

  private View button2View;

  private View button3View;

  private View button4View;

  private View pricedetailView;

  /**
   * Every findRequiredView lookup throws when the id is absent from source, and the quoted
   * description names the field or method in the message. A layout missing any of these ids
   * therefore fails here rather than later at a null field.
   */
  @UiThread
  public HotelOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable view, because both the cast field and the listener must be
    // set on the same object.
    View view;
    target.orderNo_tv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_orderno,
        "field 'orderNo_tv'", TextView.class);
    target.status_tv =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_state, "field 'status_tv'",
            TextView.class);
    target.price_pay = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_pay,
        "field 'price_pay'", TextView.class);
    target.price_guarantee =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_guarantee,
            "field 'price_guarantee'", TextView.class);
    target.price_name = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_price_name,
        "field 'price_name'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.hotel_order_detail_button1,
            "field 'button1_tv' and method 'onClick'");
    // castView checks the found view against TextView before assigning it; the same View object is
    // then remembered in button1View and given a listener.
    target.button1_tv =
        Utils.castView(view, R.id.hotel_order_detail_button1, "field 'button1_tv'", TextView.class);
    button1View = view;
    // DebouncingOnClickListener drops further clicks posted right after one is handled, so a
    // double tap calls onClick once. All four buttons and the price detail view share
    // target.onClick, which has to tell them apart by the view id passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.hotel_order_detail_button2,
            "field 'button2_tv' and method 'onClick'");
    target.button2_tv =
        Utils.castView(view, R.id.hotel_order_detail_button2, "field 'button2_tv'", TextView.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contact_tv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_contact,
        "field 'contact_tv'", TextView.class);
    target.tel_tv =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_tel, "field 'tel_tv'",
            TextView.class);
    target.email_tv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_email,
        "field 'email_tv'", TextView.class);
    target.applyNo_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_applyNo,
        "field 'applyNo_iv'", ItemView.class);
    target.costCenter_iv =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_costcenter,
            "field 'costCenter_iv'", ItemView.class);
    target.project_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_project,
        "field 'project_iv'", ItemView.class);
    target.reason_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_reason,
        "field 'reason_iv'", ItemView.class);
    target.weiItem_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_weiItem,
        "field 'weiItem_iv'", ItemView.class);
    target.weiReason_iv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_weiReason,
        "field 'weiReason_iv'", ItemView.class);
    target.psgs_lv =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_psg_lv, "field 'psgs_lv'",
            MyExpandableListView.class);
    target.approve_lv =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_approve_lv, "field 'approve_lv'",
            ListView.class);
    // approveInfo_vg, approveStatus_vg and guarantee_ll are assigned as plain View with no cast,
    // so those fields must accept a View.
    target.approveInfo_vg =
        Utils.findRequiredView(source, R.id.hotel_order_detail_approve_ll, "field 'approveInfo_vg'");
    target.approveStatus_vg =
        Utils.findRequiredView(source, R.id.hotel_order_detail_approveStatus_ll,
            "field 'approveStatus_vg'");
    target.guarantee_ll =
        Utils.findRequiredView(source, R.id.hotel_order_detail_guarantee_price_ll,
            "field 'guarantee_ll'");
    target.cv = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_cv, "field 'cv'",
        HotelDetailCardView.class);
    target.timeKeep = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_time_keep,
        "field 'timeKeep'", ItemView.class);
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_refreshLayout,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_title,
        "field 'titleView'", TitleView.class);
    target.expandableListView =
        Utils.findRequiredViewAsType(source, R.id.hotel_approve_order_detail_lv,
            "field 'expandableListView'", MyExpandableListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_empty,
        "field 'emptyView'", EmptyView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_scrollview,
        "field 'scrollView'", ScrollView.class);
    target.tvDescrible =
        Utils.findRequiredViewAsType(source, R.id.hotel_order_detail_describle, "field 'tvDescrible'",
            TextView.class);
    view =
        Utils.findRequiredView(source, R.id.hotel_order_detail_button3,
            "field 'hotelOrderDetailButton3' and method 'onClick'");
    target.hotelOrderDetailButton3 =
        Utils.castView(view, R.id.hotel_order_detail_button3, "field 'hotelOrderDetailButton3'",
            TextView.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.hotel_order_detail_button4,
            "field 'hotelOrderDetailButton4' and method 'onClick'");
    target.hotelOrderDetailButton4 =
        Utils.castView(view, R.id.hotel_order_detail_button4, "field 'hotelOrderDetailButton4'",
            TextView.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityHotelOrderDetail =
        Utils.findRequiredViewAsType(source, R.id.activity_hotel_order_detail,
            "field 'activityHotelOrderDetail'", LinearLayout.class);
    target.listTitleShadow =
        Utils.findRequiredViewAsType(source, R.id.list_title_shadow, "field 'listTitleShadow'",
            ImageView.class);
    target.hotelConfirmSend =
        Utils.findRequiredViewAsType(source, R.id.hotel_confirm_send, "field 'hotelConfirmSend'",
            ItemView.class);
    // This view has no field on the target. It is looked up only to attach the click handler,
    // which is why the description names just the method.
    view =
        Utils.findRequiredView(source, R.id.hotel_order_detail_click_pricedetail,
            "method 'onClick'");
    pricedetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it throws IllegalStateException when the bindings were already
   * cleared, nulls every view field on the target, removes the five click listeners and drops the
   * target. The listeners reach the target through their closures, so clearing them stops the
   * views from keeping the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.orderNo_tv = null;
    target.status_tv = null;
    target.price_pay = null;
    target.price_guarantee = null;
    target.price_name = null;
    target.button1_tv = null;
    target.button2_tv = null;
    target.contact_tv = null;
    target.tel_tv = null;
    target.email_tv = null;
    target.applyNo_iv = null;
    target.costCenter_iv = null;
    target.project_iv = null;
    target.reason_iv = null;
    target.weiItem_iv = null;
    target.weiReason_iv = null;
    target.psgs_lv = null;
    target.approve_lv = null;
    target.approveInfo_vg = null;
    target.approveStatus_vg = null;
    target.guarantee_ll = null;
    target.cv = null;
    target.timeKeep = null;
    target.swipeRefreshLayout = null;
    target.titleView = null;
    target.expandableListView = null;
    target.emptyView = null;
    target.scrollView = null;
    target.tvDescrible = null;
    target.hotelOrderDetailButton3 = null;
    target.hotelOrderDetailButton4 = null;
    target.activityHotelOrderDetail = null;
    target.listTitleShadow = null;
    target.hotelConfirmSend = null;

    // Each listener is cleared before its reference is nulled; the reverse order would throw a
    // NullPointerException.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    pricedetailView.setOnClickListener(null);
    pricedetailView = null;

    // Clearing target last is what makes a second unbind call hit the IllegalStateException above.
    this.target = null;
  }
}
