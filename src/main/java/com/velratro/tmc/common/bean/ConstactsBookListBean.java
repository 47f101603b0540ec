/*
 * One page of frequent contacts for booking: a UserBean list plus hasNextPage, which tells whether
 * another page follows.
 */
package com.velratro.tmc.common.bean;

import com.velratro.tmc.train.bean.UserBean;

import java.util.List;

/**
 * 预订时的常用联系人列表
 */
public class ConstactsBookListBean {
    private List<UserBean> list;
    private boolean hasNextPage;

    public List<UserBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
