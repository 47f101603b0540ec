/*
 * Immutable event carrying one info string, set in the constructor and read through getInfo.
 */
package com.velratro.tmc.personalcenter.bean;

/**
 * 员工/联系人新增或删除后通知列表刷新
 */
public class EditContastsEvent {
    private String info;

    public EditContastsEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
