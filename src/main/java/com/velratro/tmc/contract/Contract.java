/*
 * Groups the view and model interfaces that pair screens with their network calls. Models start a
 * request and report the outcome through a RetrofitUtil.OnResponse callback instead of returning
 * it. Views then receive either a response bean with its code and message, or a failure. Three
 * areas are covered: password reset, domestic flight checkout and train order confirmation. Only
 * interfaces are declared here, so there is no shared state, and implementations decide the order
 * and threading of calls.
 */
package com.velratro.tmc.contract;

import android.content.Context;

import com.velratro.tmc.base.BaseView;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.plane.bean.RequestCreatePlaneOrder;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.List;
import java.util.Map;

public class Contract {
    //通用View
    public interface ResetPswView extends BaseView {
        void checkVerifyCode(String verifyCode);

        /**
         * Receives the parsed response together with the status code, message and an extra object
         * passed back with it. onFailed carries no detail, so the view cannot tell different
         * failure causes apart.
         */
        void onSuccess(BaseResponseBean<Map<String, String>> bean, int code, String msg, Object extra);

        void onFailed();

    }

    public interface SendNewPswView extends BaseView {
        void checkFormat(String inputMsg);

        void startTimer();

    }

    public interface ISendNewPswModel {
        /**
         * way, loginId and cid are forwarded as given, and the result reaches onResponse rather
         * than being returned.
         */
        void requestVerifyCode(Context context, String way, String loginId, String cid, RetrofitUtil.OnResponse onResponse);

        /**
         * Takes both the current password and the new one along with the verification code.
         */
        void submitNewPsw(Context context, String code, String loginId, String password, String newPsw, RetrofitUtil.OnResponse onResponse);
    }

    //国内机票
    public interface PlaneCheckInfoView {
        void planePolicySuccess(ResponseOuterBean outerBean, int code, String msg);

        void planeCreateOrderSuccess(ResponseOuterBean outerBean, int code, String msg);

        void planeCheckPriceFailed(ResponseOuterBean outerBean, int code, String msg);

    }

    public interface IPlaneCheckInfoModel {
        /**
         * isIntl is passed through together with the traveler list, and the policy result reaches
         * the view through planePolicySuccess.
         */
        void requestPolicy(Context context, List<UserBean> member, boolean isIntl, RetrofitUtil.OnResponse onResponse);

        /**
         * Takes the order already serialized to JSON, so the caller builds the body, much as
         * HomeActivity does with AppUtils.getJson.
         */
        void requestCreateOrder(Context context, String json, RetrofitUtil.OnResponse onResponse);

        /**
         * Unlike order creation, price checking takes typed route and passenger lists instead of a
         * JSON string.
         */
        void requestCheckPrice(Context context, List<RequestCreatePlaneOrder.Route> routes, List<RequestCreatePlaneOrder.PsgBean> psgBeans, RetrofitUtil.OnResponse onResponse);
    }

    /**
     * 订单确认页V
     */
    public interface TrainInfoConfirmView {
        void TrainPolicySuccess(ResponseOuterBean outerBean, int code, String msg);

        /**
         * Receives a plain Object rather than a ResponseOuterBean, so implementers must cast it to
         * whatever the model delivers.
         */
        void TrainSubmitOrderSuccess(Object outerBean);

        void TrainCheckRepeatOrderFail(String msg);

        void TrainCommonRequestFail(String msg);
    }

    /**
     * 订单确认页M
     */
    public interface ITrainInfoConfirmModel {
        /**
         * Takes the same traveler list shape as requestcheckTypeId and requestCheckRepeatOrder.
         */
        void requestTrainPolicy(Context context, List<UserBean> mData, RetrofitUtil.OnResponse onResponse);

        void requestTrainSubmitOrder(Context context, String json, RetrofitUtil.OnResponse onResponse);

        /**
         * 检查一趟车的乘车人是否存在重复订单
         */
        void requestCheckRepeatOrder(Context context, TrainListBean.TrainsBean trainsBean, String travelDate, List<UserBean> mData, RetrofitUtil.OnResponse onResponse);

        void requestcheckTypeId(Context context, List<UserBean> mData, RetrofitUtil.OnResponse onResponse);
    }
}
