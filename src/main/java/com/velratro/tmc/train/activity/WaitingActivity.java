/*
 * Shows a waiting message for a just-placed order, then asks the server for the order's state and
 * replaces the text with the order number and the status. The action button is made visible only
 * after a successful state response. Tapping it opens TrainOrderDetailActivity for the same order
 * and finishes this screen, so Back does not return here.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainOrderDetailBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.views.TitleView;

import java.util.Collections;

/**
 * 火车票下单后的占座/出票状态（flag 1 表示来自下单），可查看订单详情
 */
public class WaitingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Supplied by the caller as "orderNo"; used in the request, in both texts and in the detail
     * Intent.
     */
    private String orderNo;
    private TextView tvInfo;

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
        ((TitleView) findViewById(R.id.train_title)).setTitle(getString(R.string.train_waiting_title));
        tvInfo = (TextView) findViewById(R.id.train_info);
    }

    @Override
    protected void setViews() {
        // Placeholder text shown until the state request succeeds.
        tvInfo.setText(getString(R.string.train_waiting_desc) + "\n" + getString(R.string.planetrain_order_no, orderNo));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.train_action).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        RetrofitUtil.getTrainOrderState(this, AppUtils.getJson((Object) Collections.singletonMap("orderNo", orderNo)),
                TrainOrderDetailBean.class, new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        // On a non-200 code the placeholder stays and this code does not make the
                        // button visible.
                        if (code != 200) {
                            return false;
                        }
                        // The same field, status, is read here as the order detail screen shows
                        // next to the order number.
                        tvInfo.setText(getString(R.string.planetrain_order_no, orderNo) + "\n" + ((TrainOrderDetailBean) o).getStatus());
                        findViewById(R.id.train_action).setVisibility(View.VISIBLE);
                        return true;
                    }

                    @Override
                    public boolean onFailed(Throwable e) {
                        return false;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, TrainOrderDetailActivity.class).putExtra("orderNo", orderNo));
        // Finishing removes the waiting screen from the back stack once the detail screen opens.
        finish();
    }
}
