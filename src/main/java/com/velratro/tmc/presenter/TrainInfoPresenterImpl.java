/*
 * Presenter that runs train booking checks as a chain through TrainInfoModel. A repeat-order check
 * comes first, then a passenger type-id check, then a policy request, and each step starts only
 * when the previous one returns code 200. Failures reach TrainInfoConfirmView through
 * TrainCheckRepeatOrderFail or TrainCommonRequestFail, though some codes and errors produce no
 * callback. Order submission is a separate call that reports only code 200. Each request starts
 * only while a view is attached, and each callback checks again before notifying.
 */
package com.velratro.tmc.presenter;

import android.content.Context;

import com.velratro.tmc.base.BasePresenter;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.model.TrainInfoModel;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.List;

public class TrainInfoPresenterImpl extends BasePresenter<Contract.TrainInfoConfirmView> {
    private TrainInfoModel trainInfoModel = null;
    public TrainInfoPresenterImpl() {
        trainInfoModel = new TrainInfoModel();
    }

    /**
     * trainBean and checkDate are used only by this first request; context and psgList are final
     * so the next step can reuse them.
     */
    public void checkRepeatOrder(final Context context, TrainListBean.TrainsBean trainBean, String checkDate, final List<UserBean> psgList) {
        if (getMvpView() != null) {
            trainInfoModel.requestCheckRepeatOrder(context, trainBean, checkDate, psgList, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        // Example: 200 moves on to checkTypeIds; 300 passes response.getData() to
                        // TrainCheckRepeatOrderFail; any other code, such as 500, ends the chain
                        // with no view callback.
                        if (code == 200) {
                            checkTypeIds(context,psgList);
                        } else if (code == 300) {
                            getMvpView().TrainCheckRepeatOrderFail(response.getData());
                            return true;
                        }

                    }
                    return false;
                }

                @Override
                public boolean onFailed(Throwable e) {

                    // A network error on the repeat check is not reported to the view.
                    return false;
                }
            });
        }
    }


    public void checkTypeIds(final Context context, final List<UserBean> psgList) {
        if (getMvpView() != null) {
            trainInfoModel.requestcheckTypeId(context, psgList, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        // Code 301 and every other non-200 code both show the server message
                        // through TrainCommonRequestFail, so the two branches behave the same.
                        if (code == 200) {
                            requestTrainPolicy(context,psgList);
                        } else if (code == 301) {
                            getMvpView().TrainCommonRequestFail(message);
                        }else {
                            getMvpView().TrainCommonRequestFail(message);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onFailed(Throwable e) {
                    if (getMvpView() != null) {
                        // Unlike the repeat check, a network error here shows a fixed retry
                        // message.
                        getMvpView().TrainCommonRequestFail("请求失败，请稍后重试");
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 得到差标
     */
    public void requestTrainPolicy(Context context, List<UserBean> psgList) {
        if (getMvpView() != null) {
            trainInfoModel.requestTrainPolicy(context, psgList, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        // A non-200 code ends the chain without any view callback; only network
                        // errors reach TrainCommonRequestFail.
                        if (code == 200) {
                            getMvpView().TrainPolicySuccess(response, code, message);
                        }
                    }
                    return false;
                }

                @Override
                public boolean onFailed(Throwable e) {
                    if (getMvpView() != null) {
                        getMvpView().TrainCommonRequestFail("请求失败，请稍后重试");
                    }
                    return true;
                }
            });
        }
    }


    /**
     * orderParams goes to the model as given. Only data is passed to the view, and only on code
     * 200; other codes and network errors give no callback.
     */
    public void requestTrainSubmitOrder(Context context, String orderParams) {
        if (getMvpView() != null) {
            trainInfoModel.requestTrainSubmitOrder(context, orderParams, new RetrofitUtil.OnResponse() {
                @Override
                public boolean onSuccess(ResponseOuterBean response, int code, String message, Object data) {
                    if (getMvpView() != null) {
                        if (code == 200) {
                            getMvpView().TrainSubmitOrderSuccess(data);
                        }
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
