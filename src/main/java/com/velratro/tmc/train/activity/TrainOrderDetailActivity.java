/*
 * Loads one train order by its number and renders a summary text plus an expandable passenger
 * list. initData reads the order number from the Intent, and getData wraps it as a one-key JSON
 * map and sends it through load(). getTitleRes and load are protected hooks, so a subclass can
 * change the title and the endpoint while reusing the rendering in the success callback. setViews
 * is empty because nothing can be shown until the response arrives.
 */
package com.velratro.tmc.train.activity;

import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.train.adapter.TrainOrderPsgAdapter;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainOrderDetailBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.views.TitleView;

import java.util.Collections;

/**
 * 火车票订单详情：状态、车次、金额、审批级别、乘车人（改/退标记）
 */
public class TrainOrderDetailActivity extends BaseActivity {
    /**
     * Protected so that subclasses overriding load or getData can read it.
     */
    protected String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_order;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.train_title)).setTitle(getString(getTitleRes()));
    }

    protected int getTitleRes() {
        return R.string.train_order_detail_title;
    }

    /**
     * Default endpoint is order detail; the callback always casts the result to
     * TrainOrderDetailBean, so any override must produce that type.
     */
    protected void load(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getTrainOrderDetail(this, json, TrainOrderDetailBean.class, onResponse);
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void getData() {
        // The request body is built from a single "orderNo" entry.
        load(AppUtils.getJson((Object) Collections.singletonMap("orderNo", orderNo)), new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // A non-200 code leaves both views untouched.
                if (code != 200) {
                    return false;
                }
                TrainOrderDetailBean d = (TrainOrderDetailBean) o;
                // The old-order and approval lines are added only when their values are non-empty;
                // with an empty old order number, the train line follows the order-number line
                // directly.
                String text = getString(R.string.planetrain_order_no, d.getOrderno()) + "  " + d.getStatus()
                        + (TextUtils.isEmpty(d.getOldorderno()) ? "" : "\n" + getString(R.string.train_old_order_no, d.getOldorderno()))
                        + "\n" + d.getTrainCode() + "  " + d.getTravelTime() + "  " + d.getFromTime() + " " + d.getFromStation()
                        + " → " + d.getArriveTime() + " " + d.getArriveStation()
                        + "\n" + getString(R.string.train_order_amount, d.getAmount())
                        + (TextUtils.isEmpty(d.getApprovename()) ? "" : "\n" + getString(R.string.train_order_approve, d.getApprovename()));
                ((TextView) findViewById(R.id.train_info)).setText(text);
                ((ExpandableListView) findViewById(R.id.train_psg_lv)).setAdapter(new TrainOrderPsgAdapter(context, d.getUsers()));
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }
}
