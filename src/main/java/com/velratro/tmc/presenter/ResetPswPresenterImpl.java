/*
 * Presenter for a password reset request. It checks the form locally and, if the check passes and
 * the network is up, asks ResetPswModel to verify the card number and user name. Results reach the
 * ResetPswView through onSuccess, noNetWork or onFailed.
 */
package com.velratro.tmc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velratro.tmc.base.BasePresenter;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.model.ResetPswModel;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.RetrofitUtil;

public class ResetPswPresenterImpl extends BasePresenter<Contract.ResetPswView> {
    private ResetPswModel pswModel;


    public ResetPswPresenterImpl() {
        pswModel = new ResetPswModel();
    }



    public void checkFormat(Context context, String cardNum, String userName, String inputCode, String verifyCode) {
        if (getMvpView() == null) {
            return;
        }

        // If cardNum, userName or inputCode is empty, the method returns with no message to the
        // view. verifyCode is not tested for emptiness, and a null verifyCode makes the comparison
        // fail.
        if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(inputCode)) {
            // Case-insensitive: an input of "ab12" matches a verifyCode of "AB12".
            if (!inputCode.equalsIgnoreCase(verifyCode)) {
                getMvpView().checkVerifyCode("验证码输入错误");
            } else {
                // The network is checked first, so a request is sent only while connected;
                // otherwise the view gets noNetWork.
                if (DeviceUtils.isNetworkConnected(context)) {
                    requestCheckDate(context, cardNum, userName);
                } else {
                    getMvpView().noNetWork();
                }
            }
        }
    }


    public void requestCheckDate(Context context, String cardNum, String userName) {
        if (getMvpView() != null) {
            pswModel.requestData(context, cardNum, userName, new RetrofitUtil.OnResponseCallBack() {
                @Override
                public boolean onSuccess(BaseResponseBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        // Forwarded for any response code; the view decides what the code means.
                        getMvpView().onSuccess(response, code, message, data);
                    }
                    return true;
                }

                @Override
                public boolean onFailed(Throwable e) {
                    if (getMvpView() != null) {
                        // Unlike the success path, network failures are reported here through
                        // onFailed.
                        getMvpView().onFailed();
                    }
                    return false;
                }
            });
        }
    }
}
