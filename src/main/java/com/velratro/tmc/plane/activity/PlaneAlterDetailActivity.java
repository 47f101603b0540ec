/*
 * Reuses PlaneOrderDetailActivity but overrides two hooks. The title resource changes, and the
 * request calls RetrofitUtil.getPlaneAlterDetail with the same JSON and response callback.
 */
package com.velratro.tmc.plane.activity;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.RetrofitUtil;

/**
 * 机票改签详情：改签单与订单详情同样显示（含原订单号）
 */
public class PlaneAlterDetailActivity extends PlaneOrderDetailActivity {

    @Override
    protected int getTitleRes() {
        return R.string.plane_alter_detail_title;
    }

    @Override
    protected void request(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getPlaneAlterDetail(this, json, null, onResponse);
    }
}
