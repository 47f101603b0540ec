/*
 * Shows one text page built from two intent extras. initData reads tuipiao and gaiqian, initView
 * sets the title, and setViews formats both into the plane_tgq_content string resource.
 */
package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 退改签规则
 */
public class PlanTuiGaiQianAllActivity extends BaseActivity {
    private String tuipiao;
    private String gaiqian;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        // Both fields stay null when the extra is absent. setViews depends on this method having
        // run first.
        tuipiao = getIntent().getStringExtra("tuipiao");
        gaiqian = getIntent().getStringExtra("gaiqian");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_book_change_back));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText(getString(R.string.plane_tgq_content, tuipiao, gaiqian));
    }
}
