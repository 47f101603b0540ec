/*
 * First step of password recovery: looks up an account from a company card number and a user name.
 * The JSON body is sent with a fixed client string and a signature computed from that same JSON,
 * passed through the shared Rx transformer, and the outcome goes to the caller's callback. The
 * callback returns whether it handled the outcome; when it returns false, a toast shows the server
 * message on a response or a generic network-failure text on an error.
 */
package com.velratro.tmc.model;

import android.content.Context;

import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 找回密码第一步：按企业卡号和用户名查找账号
 */
public class ResetPswModel {

    public void requestData(Context context, String cardNum, String userName, final RetrofitUtil.OnResponseCallBack callBack) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cardnum", cardNum);
        map.put("username", userName);
        String json = AppUtils.getJson(map);
        // The signature is computed over the exact JSON string that is sent, so the body must not
        // change between signing and sending.
        RxRetrofitManager.getInstance().getApiService().getResetPswUser(json, "xinglvand", CommonRequestParams.getSign(json))
                .compose(RxTransformer.<BaseResponseBean<Map<String, String>>>transformer())
                .subscribe(new Observer<BaseResponseBean<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponseBean<Map<String, String>> bean) {
                        // bean is non-null here because RxJava 2 never emits null items; the
                        // server message is toasted only when the callback returns false.
                        if (!callBack.onSuccess(bean, bean.getStatus(), bean.getMsg(), bean.getData())) {
                            ToastUtils.showTextToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that the callback does not handle end in a fixed retry-later
                        // toast.
                        if (!callBack.onFailed(e)) {
                            ToastUtils.showTextToast("网络请求失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
