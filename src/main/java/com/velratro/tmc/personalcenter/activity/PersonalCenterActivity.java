/*
 * Shows the logged-in user's name and company and routes menu taps to the certificate, contact,
 * password and sheet screens. setViews adds the per-product order rows after the sheets row
 * through OrderListActivity.addEntries, which reads the service flags from this activity's own
 * intent. Logout clears the stored user and restarts at the login screen.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.LoginActivity;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    private String airService;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_center;
    }

    @Override
    protected void initData() {
        airService = getIntent().getStringExtra("airService");
    }

    @Override
    protected void initView() {
        UserBean user = SpUtil.getObject(context, UserBean.class);
        // The stored user may be absent; in that case the name and company views keep their layout
        // text.
        if (user != null) {
            ((TextView) findViewById(R.id.personal_center_name)).setText(user.getName());
            ((TextView) findViewById(R.id.personal_center_company)).setText(user.getCompanyname());
        }
    }

    @Override
    protected void setViews() {
        // The order rows are inserted next to the sheets row, so that row's parent in the layout
        // decides where they appear.
        OrderListActivity.addEntries(this, findViewById(R.id.personal_center_sheets));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.personal_center_certificates).setOnClickListener(this);
        findViewById(R.id.personal_center_contacts).setOnClickListener(this);
        findViewById(R.id.personal_center_password).setOnClickListener(this);
        findViewById(R.id.personal_center_sheets).setOnClickListener(this);
        findViewById(R.id.personal_center_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_center_certificates:
                startActivity(new Intent(this, CertificatesListActivity.class));
                break;
            case R.id.personal_center_contacts:
                startActivity(new Intent(this, ContactsListActivity.class));
                break;
            case R.id.personal_center_password:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.personal_center_sheets:
                startActivity(new Intent(this, PlaneInterSheetListActivity.class));
                break;
            case R.id.personal_center_logout:
                // Storing null for UserBean clears the saved login before the screen leaves.
                SpUtil.putObject(context, null, UserBean.class);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the
                // login screen cannot return here; finish() also ends this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
