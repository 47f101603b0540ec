/*
 * Assigns each view that CommonCenterActivity marks with @BindView by looking it up by id in a
 * root view, and sets those fields back to null on unbind. The constructor does all lookups at
 * once, and unbind may be called only once.
 */
package com.velratro.tmc.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velratro.tmc.R;
import com.velratro.tmc.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * target is kept from construction until unbind, and unbind uses it to clear the fields.
 */
public class CommonCenterActivity_ViewBinding<T extends CommonCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name goes into that error message.
    target.list = Utils.findRequiredViewAsType(source, R.id.project_costcenter_lv, "field 'list'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.project_costcenter_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.personTitleBack = Utils.findRequiredViewAsType(source, R.id.person_title_back, "field 'personTitleBack'", ImageView.class);
    target.projectCostcenterEt = Utils.findRequiredViewAsType(source, R.id.project_costcenter_et, "field 'projectCostcenterEt'", EditText.class);
    target.projectCostcenterCancle = Utils.findRequiredViewAsType(source, R.id.project_costcenter_cancle, "field 'projectCostcenterCancle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // These row ids must also be found in the activity's root view, or binding fails.
    target.itemProjectCostcenterNo = Utils.findRequiredViewAsType(source, R.id.item_project_costcenter_no, "field 'itemProjectCostcenterNo'", TextView.class);
    target.itemProjectCostcenterName = Utils.findRequiredViewAsType(source, R.id.item_project_costcenter_name, "field 'itemProjectCostcenterName'", TextView.class);
    target.itemProjectCostcenterCheck = Utils.findRequiredViewAsType(source, R.id.item_project_costcenter_check, "field 'itemProjectCostcenterCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.smartRefreshLayout = null;
    target.personTitleBack = null;
    target.projectCostcenterEt = null;
    target.projectCostcenterCancle = null;
    target.emptyView = null;
    target.itemProjectCostcenterNo = null;
    target.itemProjectCostcenterName = null;
    target.itemProjectCostcenterCheck = null;

    // Dropping the reference lets the activity be collected, and it marks this binding as cleared.
    this.target = null;
  }
}
