package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 机票改签详情
 */
public class PlaneAlterDetailActivity extends BaseActivity {
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_alter_detail_title));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText(getString(R.string.planetrain_order_no, orderNo));
    }
}
