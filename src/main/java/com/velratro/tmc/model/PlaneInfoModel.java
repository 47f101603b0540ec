/*
 * Network side of the flight order confirmation page: fetches the travel policy for the chosen
 * passengers, creates the order and checks the price. Each method builds a JSON body and hands it
 * with the caller's callback to RetrofitUtil, passing null as the third argument, so results come
 * back only through that callback.
 */
package com.velratro.tmc.model;

import android.content.Context;

import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.plane.bean.RequestCreatePlaneOrder;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票信息确认页：差标、下单、验价
 */
public class PlaneInfoModel implements Contract.IPlaneCheckInfoModel {

    @Override
    public void requestPolicy(Context context, List<UserBean> member, boolean isIntl, RetrofitUtil.OnResponse onResponse) {
        // The logged-in user must already be stored by SpUtil, since both the company id and the
        // login user id are read from it.
        UserBean user = SpUtil.getObject(context, UserBean.class);
        List<String> userids = new ArrayList<>();
        // Passenger ids are sent as strings; an empty member list sends an empty userids array.
        for (UserBean bean : member) {
            userids.add(String.valueOf(bean.getId()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("loginuserid", String.valueOf(user.getId()));
        map.put("userids", userids);
        RetrofitUtil.getPlanePolicy(context, AppUtils.getJson((Object) map), null, onResponse);
    }

    @Override
    public void requestCreateOrder(Context context, String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.createPlaneOrder(context, json, null, onResponse);
    }

    @Override
    public void requestCheckPrice(Context context, List<RequestCreatePlaneOrder.Route> positions, List<RequestCreatePlaneOrder.PsgBean> psgBeans, RetrofitUtil.OnResponse onResponse) {
        // Routes and passengers are copied into new lists before the request is built, so the
        // request holds its own lists.
        Request request = new Request.Builder().setRoutes(new ArrayList<>(positions)).setUsers(new ArrayList<>(psgBeans)).build();
        RetrofitUtil.checkPlanePrice(context, AppUtils.getJson(request), null, onResponse);
    }
}
