/*
 * Event pairing an updated UserBean with an oldInfo string. Both are fixed at construction, and
 * only info has a getter here.
 */
package com.velratro.tmc.personalcenter.bean;

import com.velratro.tmc.train.bean.UserBean;

/**
 * 常用联系人修改后的通知, oldInfo 为联系人 id
 */
public class OrderContastsEvent {
    private UserBean info;
    private String oldInfo;

    public OrderContastsEvent(UserBean info, String oldInfo) {
        this.info = info;
        this.oldInfo = oldInfo;
    }

    public UserBean getInfo() {
        return info;
    }
}
