package com.velratro.tmc.approve;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;

/**
 * 机票审批详情
 */
public class PlaneApproveActivity extends BaseActivity {
    private String type;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.people_activity_plane_approve;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.people_approve_orderno_tv)).setText(orderNo);
    }
}
