/*
 * Fills in ApproveOrderActivity for train orders, using RetrofitUtil's train approval calls and a
 * fixed title.
 */
package com.velratro.tmc.approve;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.utils.RetrofitUtil;

/**
 * 火车票审批详情
 */
public class TrainApproveActivity extends ApproveOrderActivity {

    @Override
    protected int titleRes() {
        return R.string.people_train_approve_title;
    }

    @Override
    protected void load(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getTrainApproveDetail(this, json, JsonObject.class, onResponse);
    }

    @Override
    protected void commit(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.doTrainCommitApprove(this, json, null, onResponse);
    }

    @Override
    protected void showOrder(JsonObject o) {
        // The order holds a single trip at its top level, so two lines describe it; then each
        // entry of users adds a line with name, seat type and amount.
        line("车次：" + str(o, "trainCode") + "  " + str(o, "travelTime"));
        line(str(o, "fromTime") + " " + str(o, "fromStation") + " - " + str(o, "arriveTime") + " " + str(o, "arriveStation"));
        for (JsonElement e : list(o, "users")) {
            JsonObject u = e.getAsJsonObject();
            line("乘车人：" + str(u, "userName") + "  " + str(u, "seatType") + "  ¥" + str(u, "amount"));
        }
    }
}
