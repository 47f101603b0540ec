/*
 * Read-only Serializable bean for one approver on an order: name, mobile, the person's own
 * decision code and the code for that person's level.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;

/**
 * 订单审批人及其审批状态
 * status: 0 未审批 1 审批通过 2 审批否决; opstatus(该级状态): 1 通过 2 否决 5 待审批
 */
public class ApprovesBean implements Serializable {
    private String name;
    private String mobile;
    private int status;
    private int opstatus;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }

    public int getOpstatus() {
        return opstatus;
    }
}
