package com.velratro.tmc.train.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 火车票下单后等待占座；flag 1 表示来自下单
 */
public class WaitingActivity extends BaseActivity {
    private int flag;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.train_waiting_title));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText(getString(R.string.train_waiting_desc) + "\n" + getString(R.string.planetrain_order_no, orderNo));
    }
}
