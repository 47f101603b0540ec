package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 机票订单详情；againRequest 为 true 时表示刚下单
 */
public class PlaneOrderDetailActivity extends BaseActivity {
    private String orderNo;
    private boolean againRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        againRequest = getIntent().getBooleanExtra("againRequest", false);
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_order_detail_title));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText(getString(R.string.planetrain_order_no, orderNo));
    }
}
