/*
 * Callbacks a plane list screen implements so callers can reset or apply filter states, refresh
 * the title and data, and show the filter bar or the empty view.
 */
package com.velratro.tmc.plane.interfaces;

public interface ViewManager_PlaneList {
    void setNoCheckFiltedStates();//状态初始化
    void freshTitle();//刷新
    void setFilterBottomVisible();//筛选器
    void setIsCheckFiltedStates();//设置在筛选时候的状态
    void setEmptyViews();//没有数据的时候
    void setFreshMdatas();
}
