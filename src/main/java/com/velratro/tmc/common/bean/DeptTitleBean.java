/*
 * Serializable pair of a title name and an int titlePid. The one-argument constructor leaves
 * titlePid at 0, so an unset titlePid cannot be told apart from an explicit 0.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;

public class DeptTitleBean implements Serializable {

    private String titleName;
    private int titlePid;

    public DeptTitleBean(String titleName) {
        this.titleName = titleName;
    }

    public DeptTitleBean(String titleName, int titlePid) {
        this.titleName = titleName;
        this.titlePid = titlePid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getTitlePid() {
        return titlePid;
    }

    public void setTitlePid(int titlePid) {
        this.titlePid = titlePid;
    }

}
