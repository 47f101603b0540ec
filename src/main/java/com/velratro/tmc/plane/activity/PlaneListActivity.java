package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 航班列表
 */
public class PlaneListActivity extends BaseActivity {
    private String fromCode;
    private String toCode;
    private String fromName;
    private String toName;
    private String startDate;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        fromCode = getIntent().getStringExtra("fromCode");
        toCode = getIntent().getStringExtra("toCode");
        fromName = getIntent().getStringExtra("fromName");
        toName = getIntent().getStringExtra("toName");
        startDate = getIntent().getStringExtra("startDate");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(fromName + " - " + toName);
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText(getString(R.string.plane_list_date, startDate));
    }
}
