/*
 * Looks up the hotel detail screen's views in a source view, assigns them to fields of the target
 * activity, and sends clicks on seven of them to the target's single onViewClick handler. The
 * constructor must run before the activity reads any of those fields. Each lookup throws if its id
 * is missing or the view has the wrong type, and the error message names the field or method that
 * needed it. The seven clickable views are also kept in private fields so that unbind can detach
 * their listeners. Unbind then clears every target field and the target reference, and a second
 * call throws.
 */
package com.velratro.tmc.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.MyExpandableListView;

public class HotelDetailActivity_ViewBinding<T extends HotelDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind can remove the listeners the constructor attached;
   * they are not handed to the target.
   */
  private View hotelDetailBackView;

  private View hotelDetailDateRlView;

  private View hotelDetailReviewView;

  private View hotelDetailDetailView;

  private View hotelDetailHomeView;

  private View hotelDetailImgView;

  private View ivLocationView;

  @UiThread
  public HotelDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both to fill the img field and to attach the click listener, which is why
    // the description names both the field and onViewClick.
    view = Utils.findRequiredView(source, R.id.hotel_detail_img, "field 'img' and method 'onViewClick'");
    target.img = Utils.castView(view, R.id.hotel_detail_img, "field 'img'", ImageView.class);
    hotelDetailImgView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them after this one, so a double tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClick, so the handler has to tell them apart
        // by the clicked view's id.
        target.onViewClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.hotel_detail_name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.hotel_detail_level, "field 'level'", TextView.class);
    target.inDate = Utils.findRequiredViewAsType(source, R.id.hotel_detail_inDate_tv, "field 'inDate'", TextView.class);
    target.inDay = Utils.findRequiredViewAsType(source, R.id.hotel_detail_inDay_tv, "field 'inDay'", TextView.class);
    target.outDate = Utils.findRequiredViewAsType(source, R.id.hotel_detail_outDate_tv, "field 'outDate'", TextView.class);
    target.outDay = Utils.findRequiredViewAsType(source, R.id.hotel_detail_outDay_tv, "field 'outDay'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.hotel_detail_total_tv, "field 'total'", TextView.class);
    target.notice1 = Utils.findRequiredViewAsType(source, R.id.hotel_detail_notice1, "field 'notice1'", TextView.class);
    target.notice2 = Utils.findRequiredViewAsType(source, R.id.hotel_detail_notice2, "field 'notice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotel_detail_review, "field 'review' and method 'onViewClick'");
    target.review = Utils.castView(view, R.id.hotel_detail_review, "field 'review'", TextView.class);
    hotelDetailReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_detail_detail, "field 'detail' and method 'onViewClick'");
    target.detail = Utils.castView(view, R.id.hotel_detail_detail, "field 'detail'", TextView.class);
    hotelDetailDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The indicator is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.indicator = Utils.findRequiredView(source, R.id.hotel_detail_indicator, "field 'indicator'");
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.hotel_detail_imgnum, "field 'imgNum'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.hotel_detail_addr, "field 'addr'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.hotel_detail_vp, "field 'vp'", ViewPager.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_title_bg, "field 'rlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.hotel_detail_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.hotel_detail_back, "field 'ivBack'", ImageView.class);
    hotelDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_detail_home, "field 'ivHome' and method 'onViewClick'");
    target.ivHome = Utils.castView(view, R.id.hotel_detail_home, "field 'ivHome'", ImageView.class);
    hotelDetailHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.hotel_detail_title_name, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_Location, "field 'ivLocation' and method 'onViewClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_Location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.hotel_detail_scrollView, "field 'scrollView'", NestedScrollView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.hotel_detail_lv, "field 'expandableListView'", MyExpandableListView.class);
    // The date row is bound only for its click and gets no target field, so unbind detaches its
    // listener but has no field to clear.
    view = Utils.findRequiredView(source, R.id.hotel_detail_date_rl, "method 'onViewClick'");
    hotelDetailDateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind a second time fails here instead of
    // dereferencing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields drops the activity's references to the view tree.
    target.img = null;
    target.name = null;
    target.level = null;
    target.inDate = null;
    target.inDay = null;
    target.outDate = null;
    target.outDay = null;
    target.total = null;
    target.notice1 = null;
    target.notice2 = null;
    target.review = null;
    target.detail = null;
    target.indicator = null;
    target.imgNum = null;
    target.addr = null;
    target.vp = null;
    target.rlBg = null;
    target.ivBack = null;
    target.ivHome = null;
    target.title = null;
    target.ivLocation = null;
    target.scrollView = null;
    target.expandableListView = null;

    // Removing each listener breaks the link from the view back to the target that the anonymous
    // listener objects hold.
    hotelDetailBackView.setOnClickListener(null);
    hotelDetailBackView = null;
    hotelDetailDateRlView.setOnClickListener(null);
    hotelDetailDateRlView = null;
    hotelDetailReviewView.setOnClickListener(null);
    hotelDetailReviewView = null;
    hotelDetailDetailView.setOnClickListener(null);
    hotelDetailDetailView = null;
    hotelDetailHomeView.setOnClickListener(null);
    hotelDetailHomeView = null;
    hotelDetailImgView.setOnClickListener(null);
    hotelDetailImgView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;

    // Clearing the reference marks this binding as spent for the guard at the top.
    this.target = null;
  }
}
