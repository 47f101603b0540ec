package com.velratro.tmc.personalcenter.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;

/**
 * 国际机票需求单详情
 */
public class PlaneInterSheetDetailActivity extends BaseActivity {
    private String orderno;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_sheet_detail;
    }

    @Override
    protected void initData() {
        orderno = getIntent().getStringExtra("orderno");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.personal_sheet_detail_orderno)).setText("需求单号：" + orderno);
    }

    @Override
    protected void setViews() {
    }
}
