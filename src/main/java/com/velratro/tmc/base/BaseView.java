/*
 * Callbacks a view gets from a load: no network, success with the response parts, or failure.
 */
package com.velratro.tmc.base;

import com.velratro.tmc.train.bean.ResponseOuterBean;

public interface BaseView {
    void noNetWork();

    void onLoadSuccess(ResponseOuterBean bean, int code, String msg, Object o);

    void onLoadFailed();
}
