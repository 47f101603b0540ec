/*
 * Binds the guarantee card form's views into the target activity and sends clicks from four views
 * to onCommit, which must tell them apart by view id. Each lookup throws if its id is missing or
 * the view has the wrong type. unbind nulls the seven target fields, detaches the four listeners
 * and clears the target; calling it twice throws.
 */
package com.velratro.tmc.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.ItemView;

public class HotelOrderDetailGuaranteeActivity_ViewBinding<T extends HotelOrderDetailGuaranteeActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View guarantee2CommitView;

  private View guarantee2IdTvView;

  private View guarantee2ValidWenhaoView;

  private View guarantee2ValidWenhao2View;

  @UiThread
  public HotelOrderDetailGuaranteeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.card_num = Utils.findRequiredViewAsType(source, R.id.guarantee2_card_number, "field 'card_num'", ItemView.class);
    // The id type text is both a field and a click target routed to onCommit.
    view = Utils.findRequiredView(source, R.id.guarantee2_id_tv, "field 'id_type' and method 'onCommit'");
    target.id_type = Utils.castView(view, R.id.guarantee2_id_tv, "field 'id_type'", TextView.class);
    guarantee2IdTvView = view;
    // The debouncing listener ignores another click on any debounced view until the current one
    // has been handled, so onCommit is not called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.guarantee2_name, "field 'name'", ItemView.class);
    target.id_num = Utils.findRequiredViewAsType(source, R.id.guarantee2_id_num, "field 'id_num'", TextView.class);
    target.valid_date = Utils.findRequiredViewAsType(source, R.id.guarantee2_valid_date, "field 'valid_date'", ItemView.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.guarantee2_cvv, "field 'cvv'", ItemView.class);
    // cvv_rl is bound as a plain View with no cast, so any view type is accepted.
    target.cvv_rl = Utils.findRequiredView(source, R.id.guarantee2_cvv_rl, "field 'cvv_rl'");
    // The commit button has no target field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.guarantee2_commit, "method 'onCommit'");
    guarantee2CommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit(p0);
      }
    });
    // Both help icons also go to onCommit, so that method has to switch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.guarantee2_valid_wenhao, "method 'onCommit'");
    guarantee2ValidWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guarantee2_valid_wenhao2, "method 'onCommit'");
    guarantee2ValidWenhao2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_num = null;
    target.id_type = null;
    target.name = null;
    target.id_num = null;
    target.valid_date = null;
    target.cvv = null;
    target.cvv_rl = null;

    // Detaching each listener breaks the path from the view back to the target through the
    // anonymous listener.
    guarantee2CommitView.setOnClickListener(null);
    guarantee2CommitView = null;
    guarantee2IdTvView.setOnClickListener(null);
    guarantee2IdTvView = null;
    guarantee2ValidWenhaoView.setOnClickListener(null);
    guarantee2ValidWenhaoView = null;
    guarantee2ValidWenhao2View.setOnClickListener(null);
    guarantee2ValidWenhao2View = null;

    this.target = null;
  }
}
