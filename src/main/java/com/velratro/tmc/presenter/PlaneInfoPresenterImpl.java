/*
 * Presenter that runs plane booking requests through PlaneInfoModel and reports results to the
 * attached PlaneCheckInfoView. A price check that returns code 200 goes straight on to a policy
 * request with checkFlag true, so the view hears planePolicySuccess rather than a separate price
 * result. Any other code goes to planeCheckPriceFailed. Order creation is a separate call. Each
 * method starts its request only while a view is attached, and each success callback checks again
 * before notifying.
 */
package com.velratro.tmc.presenter;

import android.content.Context;

import com.velratro.tmc.base.BasePresenter;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.model.PlaneInfoModel;
import com.velratro.tmc.plane.bean.RequestCreatePlaneOrder;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.List;

public class PlaneInfoPresenterImpl extends BasePresenter<Contract.PlaneCheckInfoView> {
    private PlaneInfoModel infoModel;

    public PlaneInfoPresenterImpl() {
        infoModel = new PlaneInfoModel();
    }

    /**
     * 验价
     */
    public void getCheckPrice(final Context context, final List<UserBean> psgList,
                              List<RequestCreatePlaneOrder.Route> routes, List<RequestCreatePlaneOrder.PsgBean> psgBeans) {
        if (getMvpView() != null) {
            infoModel.requestCheckPrice(context, routes, psgBeans, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {

                    // Checked again because the view may detach while the request is in flight.
                    if (getMvpView() != null) {
                        // Example: code 200 calls getPlanePolicy with the same psgList; code 500
                        // sends the response, code and message to planeCheckPriceFailed.
                        if (code == 200) {
                            getPlanePolicy(context, psgList, true);
                        } else {
                            getMvpView().planeCheckPriceFailed(response, code, message);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onFailed(Throwable e) {

                    // A network failure during the price check reaches no view callback, so the
                    // view gets no result at all.
                    return false;
                }
            });
        }
    }


    /**
     * 得到差标
     */
    public void getPlanePolicy(Context context, List<UserBean> psgList, boolean checkFlag) {
        // checkFlag is passed on to the model unchanged; getCheckPrice always passes true.
        if (getMvpView() != null) {
            infoModel.requestPolicy(context, psgList, checkFlag, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        // Forwarded for any code, including non-200, so the view has to check the
                        // code itself.
                        getMvpView().planePolicySuccess(response, code, message);
                    }
                    return false;
                }

                @Override
                public boolean onFailed(Throwable e) {
                    // Network failures are not reported to the view.
                    return false;
                }
            });
        }
    }

    /**
     * orderJson goes to the model as given; success is forwarded for any code, and a network
     * failure gives the view no callback.
     */
    public void getPlaneCreateOrder(Context context, String orderJson) {
        if (getMvpView() != null) {
            infoModel.requestCreateOrder(context, orderJson, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        getMvpView().planeCreateOrderSuccess(response, code, message);
                    }
                    return false;
                }

                @Override
                public boolean onFailed(Throwable e) {
                    return false;
                }
            });
        }
    }

}
