/*
 * Fills in ApproveOrderActivity for flight orders. The title depends on whether the intent's type
 * is "airgq", and the detail and decision use RetrofitUtil's plane approval calls. showOrder adds
 * two lines per route and one per passenger.
 */
package com.velratro.tmc.approve;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.utils.RetrofitUtil;

/**
 * 机票(type "air")及改签(type "airgq")审批详情
 */
public class PlaneApproveActivity extends ApproveOrderActivity {

    @Override
    protected int titleRes() {
        return "airgq".equals(getIntent().getStringExtra("type")) ? R.string.approve_plane_alter_title : R.string.people_plane_approve_title;
    }

    @Override
    protected void load(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getPlaneApproveDetail(this, json, JsonObject.class, onResponse);
    }

    @Override
    protected void commit(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.doPlaneApproveCommit(this, json, null, onResponse);
    }

    @Override
    protected void showOrder(JsonObject o) {
        // Each route shows carrier, flight number and date, then times, cities and terminals with
        // the price; missing fields become empty text through str.
        for (JsonElement e : list(o, "routes")) {
            JsonObject r = e.getAsJsonObject();
            line("航班：" + str(r, "carriername") + str(r, "airline") + "  " + str(r, "deptdate"));
            line(str(r, "depttime") + " " + str(r, "orgname") + str(r, "deptterm") + " - " + str(r, "arritime") + " "
                    + str(r, "arriname") + str(r, "arriterm") + "  ¥" + str(r, "price"));
        }
        for (JsonElement e : list(o, "passengers")) {
            line("乘机人：" + str(e.getAsJsonObject(), "name") + "  " + str(e.getAsJsonObject(), "deptname"));
        }
    }
}
