/*
 * Reuses the train order detail screen for a changed ticket, swapping only the title resource and
 * the request that fetches the TrainOrderDetailBean.
 */
package com.velratro.tmc.train.activity;

import com.velratro.tmc.R;
import com.velratro.tmc.train.bean.TrainOrderDetailBean;
import com.velratro.tmc.utils.RetrofitUtil;

/**
 * 火车票改签详情：改签后的车次与乘车人，原订单号
 */
public class AlterOrderDetailActivity extends TrainOrderDetailActivity {

    @Override
    protected int getTitleRes() {
        return R.string.train_alter_detail_title;
    }

    @Override
    protected void load(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getTrainAlterDetail(this, json, TrainOrderDetailBean.class, onResponse);
    }
}
