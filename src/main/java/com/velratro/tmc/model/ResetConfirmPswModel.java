/*
 * Second step of password recovery: asks the server to send a verification code, then submits the
 * new password together with that code. Both calls put their fields into a LinkedHashMap, so the
 * JSON keys keep the order they were put in, and both report through the caller's callback.
 */
package com.velratro.tmc.model;

import android.content.Context;

import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 找回密码第二步：发送验证码、提交新密码
 */
public class ResetConfirmPswModel implements Contract.ISendNewPswModel {

    /**
     * @param way     1 手机，2 邮箱
     */
    @Override
    public void requestVerifyCode(Context context, String way, String loginId, String cid, RetrofitUtil.OnResponse onResponse) {
        Map<String, String> map = new LinkedHashMap<>();
        // Keys are sent in the order way, loginid, cid.
        map.put("way", way);
        map.put("loginid", loginId);
        map.put("cid", cid);
        RetrofitUtil.sendResetPswCode(context, AppUtils.getJson(map), null, onResponse);
    }

    /**
     * @param password 新密码的摘要
     * @param newPsw   新密码原文（只以摘要上传）
     */
    @Override
    public void submitNewPsw(Context context, String code, String loginId, String password, String newPsw, RetrofitUtil.OnResponse onResponse) {
        Map<String, String> map = new LinkedHashMap<>();
        // The body holds loginid, code and password in that order.
        map.put("loginid", loginId);
        map.put("code", code);
        map.put("password", password);
        RetrofitUtil.resetPassword(context, AppUtils.getJson(map), null, onResponse);
    }
}
