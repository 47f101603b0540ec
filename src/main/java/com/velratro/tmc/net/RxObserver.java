/*
 * Base observer for the RxJava requests. It registers each subscription under a tag so it can be
 * cancelled, and shows and hides a progress dialog when asked to. Replies with status 200 go to
 * onSuccess and any other status goes to onFailed. Subclasses implement onSuccess and may override
 * onFailed or onErrors, whose defaults show a toast.
 */
package com.velratro.tmc.net;

import android.content.Context;

import com.velratro.tmc.MyApplication;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class RxObserver<T extends BaseResponseBean> implements Observer<T> {
    private final Context context;
    private final boolean showDialog;
    private final String tag;

    public RxObserver(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
        // Takes the tag set by the last RxRetrofitManager.setTag and clears it, so the observer
        // must be created after setTag and before the next setTag; with no tag set, the tag is
        // null.
        this.tag = RxRetrofitManager.getInstance().takeTag();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Registering here lets ApiCancleManager.cancel(tag) dispose this request later, e.g.
        // under the "getNewHotelDetail" tag that PHotelDetail sets.
        ApiCancleManager.getInstance().add(tag, d);
        if (showDialog) {
            MyApplication.getApplication().startProgressDialog(context, false, "");
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        // The dialog closes before the status check, so it is already gone when onSuccess or
        // onFailed runs.
        if (showDialog) {
            MyApplication.getApplication().stopProgressDialog();
        }
        if (t.getStatus() == 200) {
            onSuccess(t);
        } else {
            onFailed(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (showDialog) {
            MyApplication.getApplication().stopProgressDialog();
        }
        onErrors(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public void onFailed(T t) {
        ToastUtils.showTextToast(t.getMsg());
    }

    public void onErrors(@NonNull Throwable e) {
        ToastUtils.showTextToast("网络请求失败，请稍后再试");
    }
}
