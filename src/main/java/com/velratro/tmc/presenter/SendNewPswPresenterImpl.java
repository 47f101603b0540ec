/*
 * Presenter that requests a verification code and submits a new password through
 * ResetConfirmPswModel, reporting outcomes to SendNewPswView. getVerifyCode starts the view's
 * countdown timer before sending the code request, and that request's result is ignored whether it
 * succeeds or fails. checkAndSubmitNewPsw requires both password fields to be 6 to 16 letters or
 * digits and to match before it submits.
 */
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
    private ResetConfirmPswModel confirmPswModel;

    public SendNewPswPresenterImpl() {
        super();
        confirmPswModel = new ResetConfirmPswModel();
    }

    public void getVerifyCode(Context context, String way, String loginId, String cid) {
        if (getMvpView() == null) {
            return;
        }
        if (DeviceUtils.isNetworkConnected(context)) {
            // The timer starts as soon as the network looks available, before the request's
            // outcome is known.
            getMvpView().startTimer();
            requestCode(context, way, loginId, cid);
        } else {
            getMvpView().noNetWork();
        }
    }

    //    提交新密码
    public void checkAndSubmitNewPsw(Context context, String way, String verifyCode, String newPassword, String confirmPassword, String loginId, String passwordMd5) {
        if (getMvpView() == null) {
            return;
        }
        // If way, verifyCode, newPassword or confirmPassword is empty, the method returns
        // silently; loginId and passwordMd5 are not checked.
        if (!TextUtils.isEmpty(way) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
            // Example: "abc123" passes; "abc12" (5 characters) and "abc_123" (underscore) both
            // fail with the format message.
            if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", newPassword)) {
                getMvpView().checkFormat("请输入数字或英文字母6-16位");
            } else if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", confirmPassword)) {
                getMvpView().checkFormat("请输入数字或英文字母6-16位");
            } else if (!newPassword.equals(confirmPassword)) {
                getMvpView().checkFormat("请输入与新密码一致的密码");
            } else {
                if (DeviceUtils.isNetworkConnected(context)) {
                    // way and confirmPassword are not sent; only verifyCode, loginId, passwordMd5
                    // and newPassword go to the model.
                    submitNewPassword(context, verifyCode, loginId, passwordMd5, newPassword);
                } else {
                    getMvpView().noNetWork();
                }
            }
        }
    }



    /**
     * Sends without checking for an attached view. Both callbacks return true and notify nothing,
     * so the view never learns whether a code was sent.
     */
    public void requestCode(Context context, String way, String loginId, String cid) {
        confirmPswModel.requestVerifyCode(context, way, loginId, cid, new RetrofitUtil.OnResponse() {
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

    /**
     * No attached-view check before sending, but both callbacks check before notifying. Success is
     * forwarded for any code.
     */
    public void submitNewPassword(Context context, String verifyCode, String loginId, String passwordMd5, String newPassword) {
        confirmPswModel.submitNewPsw(context, verifyCode, loginId, passwordMd5, newPassword, new RetrofitUtil.OnResponse() {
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
