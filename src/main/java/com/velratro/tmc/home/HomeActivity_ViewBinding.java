/*
 * Connects the home screen's tiles to HomeActivity.onClick and later undoes it; it is set up
 * through ButterKnife.bind in HomeActivity.initData. The constructor finds each required view,
 * keeps a reference to it, and installs a debouncing listener that forwards the clicked view.
 * unbind removes every listener, drops the references and clears target. target works as the
 * marker of whether the bindings are active, so a second unbind throws.
 */
package com.velratro.tmc.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velratro.tmc.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The view references are kept only so unbind can remove their listeners later.
   */
  private View approveView;

  private View personalView;

  private View planeView;

  private View trainView;

  private View hotelView;

  private View chuchaiApplyView;

  private View callPhoneView;

  private View internateSheetView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error if the id is missing from source, and the description
    // string is used in that error's message.
    view = Utils.findRequiredView(source, R.id.home_approve, "method 'onClick'");
    approveView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_personal, "method 'onClick'");
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_plane, "method 'onClick'");
    planeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_train, "method 'onClick'");
    trainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_hotel, "method 'onClick'");
    hotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_chuchai_apply, "method 'onClick'");
    chuchaiApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_call_phone, "method 'onClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_internate_sheet, "method 'onClick'");
    internateSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener means the views no longer point back to the activity through it.
    approveView.setOnClickListener(null);
    approveView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    planeView.setOnClickListener(null);
    planeView = null;
    trainView.setOnClickListener(null);
    trainView = null;
    hotelView.setOnClickListener(null);
    hotelView = null;
    chuchaiApplyView.setOnClickListener(null);
    chuchaiApplyView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    internateSheetView.setOnClickListener(null);
    internateSheetView = null;

    this.target = null;
  }
}
