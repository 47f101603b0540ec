/*
 * A static screen that only supplies its layout; the data and view hooks required by BaseActivity
 * are left empty because nothing is loaded or wired.
 */
package com.velratro.tmc.personalcenter.activity;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;

/**
 * 证件姓名填写规则
 */
public class CertificateNameRulesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_name_rules;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setViews() {
    }
}
