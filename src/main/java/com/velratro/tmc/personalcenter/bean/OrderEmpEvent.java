/*
 * Immutable event pairing an updated UserBean with an oldInfo string. PlaneBook2Activity.onEvent
 * matches passengers by the UserBean id, not by oldInfo.
 */
package com.velratro.tmc.personalcenter.bean;

import com.velratro.tmc.train.bean.UserBean;

/**
 * 员工信息修改后通知列表替换该员工, oldInfo 为员工 id
 */
public class OrderEmpEvent {
    private UserBean info;
    private String oldInfo;

    public OrderEmpEvent(UserBean info, String oldInfo) {
        this.info = info;
        this.oldInfo = oldInfo;
    }

    public UserBean getInfo() {
        return info;
    }

    public String getOldInfo() {
        return oldInfo;
    }
}
