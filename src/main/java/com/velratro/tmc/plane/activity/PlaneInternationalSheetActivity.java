package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 国际机票需求单
 */
public class PlaneInternationalSheetActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_international_title));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText("");
    }
}
