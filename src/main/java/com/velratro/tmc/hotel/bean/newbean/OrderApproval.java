/*
 * One approver of an order, with name, mobile and a status code. The status is a boxed Integer, so
 * an approver without a status yields null rather than 0, and 0 itself means not yet approved.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单审批人 status: 0 未审批 1 通过 2 否决
 */
public class OrderApproval implements Serializable {
    private static final long serialVersionUID = 666453363869749596L;

    private Integer status;
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }

    private String userName;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String mobile;
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
