/*
 * Read-only holder for an application's number, date and reason, served through the IApplyChose
 * getters; no setter or constructor in the class assigns them.
 */
package com.velratro.tmc.plane.bean;

import com.velratro.tmc.common.interfaces.IApplyChose;

/**
 * 已审批的出差申请单
 */
public class ApplyNoBean implements IApplyChose {
    private String no;
    private String date;
    private String reason;

    @Override
    public String getNo() {
        return no;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getReason() {
        return reason;
    }
}
