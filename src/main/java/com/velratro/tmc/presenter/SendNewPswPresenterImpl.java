package com.velratro.tmc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velratro.tmc.base.BasePresenter;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.model.ResetConfirmPswModel;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.regex.Pattern;

public class SendNewPswPresenterImpl extends BasePresenter<Contract.SendNewPswView> {
    private ResetConfirmPswModel firmPswModel;

    public SendNewPswPresenterImpl() {
        super();
        firmPswModel = new ResetConfirmPswModel();
    }

    public void getVerifyCode(Context context, String userName, String phone, String verifyParam) {
        if (getMvpView() == null) {
            return;
        }
        if (DeviceUtils.isNetworkConnected(context)) {
            getMvpView().startTimer();
            requestCode(context, userName, phone, verifyParam);
        } else {
            getMvpView().noNetWork();
        }
    }

    //    提交新密码
    public void checkAndSubmitNewPsw(Context context, String userName, String phone, String newPassword, String confirmPassword, String verifyCode, String token) {
        if (getMvpView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", newPassword)) {
                getMvpView().checkFormat("请输入数字或英文字母6-16位");
            } else if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", confirmPassword)) {
                getMvpView().checkFormat("请输入数字或英文字母6-16位");
            } else if (!newPassword.equals(confirmPassword)) {
                getMvpView().checkFormat("请输入与新密码一致的密码");
            } else {
                if (DeviceUtils.isNetworkConnected(context)) {
                    submitNewPassword(context, phone, verifyCode, token, newPassword);
                } else {
                    getMvpView().noNetWork();
                }
            }
        }
    }



    public void requestCode(Context context, String userName, String phone, String verifyParam) {
        firmPswModel.requestVerifyCode(context, userName, phone, verifyParam, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {

                return true;
            }
        });

    }

    public void submitNewPassword(Context context, String phone, String verifyCode, String token, String newPassword) {
        firmPswModel.submitNewPsw(context, phone, verifyCode, token, newPassword, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                if (getMvpView() != null) {
                    getMvpView().onLoadSuccess(response, code, message, data);
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                if (getMvpView() != null) {
                    getMvpView().onLoadFailed();
                }
                return false;
            }
        });
    }


}
