/*
 * Callbacks for an order detail screen: toggle the empty view, react to refresh success or
 * failure, redraw content and take a description string.
 */
package com.velratro.tmc.plane.interfaces;

public interface ViewManager_PlaneOrderDetail {

    void setEmptyVisible(int onRequsting);
    void setEmptyGone();
    void onRefreshSuccess();
    void onRefreshFail();
    void updateViews();//刷新页面的内容显示
    void setViewState();
    void updateDescribleinfo(String nopsgInfos);

}
