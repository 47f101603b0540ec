/*
 * Base activity that fixes the setup order in onCreate: content view, context, initData,
 * findViews, initView, setViews, initListener, then getData. Intent values must be read in
 * initData, and views bound before getData, which runs last. It also forwards the cost and project
 * center flags to MUtils and opens OrderListActivity with a type extra.
 */
package com.velratro.tmc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratro.tmc.personalcenter.activity.OrderListActivity;
import com.velratro.tmc.utils.MUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        initData();
        findViews();
        initView();
        setViews();
        initListener();
        getData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected void findViews() {
    }

    protected void initView() {
    }

    protected abstract void setViews();

    protected void initListener() {
    }

    protected void getData() {
    }

    protected String setCostCenterFlag() {
        return MUtils.setCostCenterFlag(this);
    }

    protected String setProjectCenterFlag() {
        return MUtils.setProjectCenterFlag(this);
    }

    public void jumpToOrderList(String type) {
        startActivity(new Intent(this, OrderListActivity.class).putExtra("type", type));
    }
}
