/*
 * Fetches one refund order by the number in the Intent and shows its summary text and refunded
 * passengers, using the same order layout as the order detail screen. All work happens in getData;
 * initData and setViews do nothing. The views are filled only when the response code is 200.
 */
package com.velratro.tmc.train.activity;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.train.adapter.TrainReturnOrderPsgsAdapter;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.ReturnOrderDetailBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.views.TitleView;

import java.util.Collections;

/**
 * 火车票退票详情：退票单号、原订单号、状态、车次、退款金额与手续费、退票乘车人
 */
public class TrainReturnDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_order;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.train_title)).setTitle(getString(R.string.train_return_detail_title));
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void getData() {
        // Reads orderNo straight from the Intent at request time instead of keeping it in a field.
        String json = AppUtils.getJson((Object) Collections.singletonMap("orderNo", getIntent().getStringExtra("orderNo")));
        RetrofitUtil.getTrainReturnDetail(this, json, ReturnOrderDetailBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // On a non-200 code the info text and the passenger list stay empty.
                if (code != 200) {
                    return false;
                }
                // Unlike the order detail screen, the old order number line is always included,
                // and the refund amount and fee share one format string.
                ReturnOrderDetailBean d = (ReturnOrderDetailBean) o;
                ((TextView) findViewById(R.id.train_info)).setText(getString(R.string.planetrain_order_no, d.getOrderno()) + "  " + d.getStatus()
                        + "\n" + getString(R.string.train_old_order_no, d.getOldorderno())
                        + "\n" + d.getTrainCode() + "  " + d.getTravelTime() + "  " + d.getFromStation() + " → " + d.getToStation()
                        + "\n" + getString(R.string.train_return_amount, d.getAmount(), d.getFee()));
                ((ExpandableListView) findViewById(R.id.train_psg_lv)).setAdapter(new TrainReturnOrderPsgsAdapter(context, d.getUsers()));
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                // Failures change no views.
                return false;
            }
        });
    }
}
