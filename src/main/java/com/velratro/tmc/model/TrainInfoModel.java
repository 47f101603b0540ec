/*
 * Turns the passengers picked on the train booking confirmation screen into JSON request bodies
 * and hands them to RetrofitUtil. getUserMap builds the shared body: the company id and id of the
 * logged-in user read from SpUtil, plus one entry per passenger. The policy and ID-type checks
 * send that body unchanged, and the repeat-order check adds the train, date and station codes.
 * Order submission forwards JSON the caller already built. Every reply reaches the caller through
 * the OnResponse it passes in.
 */
package com.velratro.tmc.model;

import android.content.Context;

import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.train.bean.OrderNoBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 火车票信息确认页：差标、下单、重复订单检查、证件类型检查
 */
public class TrainInfoModel implements Contract.ITrainInfoConfirmModel {

    // 公司、登录人和乘车人
    private Map<String, Object> getUserMap(Context context, List<UserBean> mData) {
        // The company and login ids come from the UserBean kept in SpUtil, not from the passenger
        // list, so they describe whoever is logged in.
        UserBean user = SpUtil.getObject(context, UserBean.class);
        // One map per passenger, in list order; an empty list yields an empty users array rather
        // than a missing key.
        List<Map<String, String>> users = new ArrayList<>();
        for (UserBean bean : mData) {
            Map<String, String> u = new HashMap<>();
            u.put("userid", String.valueOf(bean.getId()));
            u.put("name", bean.getCertName());
            u.put("certtype", bean.getCerttype());
            u.put("certno", bean.getCertno());
            users.add(u);
        }
        // Ids are sent as strings, e.g. company id 12 becomes "12".
        Map<String, Object> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("loginuserid", String.valueOf(user.getId()));
        map.put("users", users);
        return map;
    }

    @Override
    public void requestTrainPolicy(Context context, List<UserBean> mData, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getTrainPolicy(context, AppUtils.getJson((Object) getUserMap(context, mData)), null, onResponse);
    }

    @Override
    public void requestTrainSubmitOrder(Context context, String json, RetrofitUtil.OnResponse onResponse) {
        // The JSON is sent as given, and this is the only call in this class that names a type
        // (OrderNoBean) for parsing the reply; the other three pass null.
        RetrofitUtil.createTrainOrder(context, json, OrderNoBean.class, onResponse);
    }

    @Override
    public void requestCheckRepeatOrder(Context context, TrainListBean.TrainsBean trainsBean, String travelDate, List<UserBean> mData, RetrofitUtil.OnResponse onResponse) {
        // getUserMap returns a new map on each call, so the train fields added here never reach
        // the policy or ID-type requests.
        Map<String, Object> map = getUserMap(context, mData);
        map.put("trainCode", trainsBean.getTrainNo());
        map.put("travelTime", travelDate);
        map.put("fromStationCode", trainsBean.getFromStationCode());
        map.put("toStationCode", trainsBean.getToStationCode());
        RetrofitUtil.checkTrainRepeatOrder(context, AppUtils.getJson((Object) map), null, onResponse);
    }

    @Override
    public void requestcheckTypeId(Context context, List<UserBean> mData, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.checkTrainIdType(context, AppUtils.getJson((Object) getUserMap(context, mData)), null, onResponse);
    }
}
