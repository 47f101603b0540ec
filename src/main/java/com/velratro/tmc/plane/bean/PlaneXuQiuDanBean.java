/*
 * Serializable request bean for a flight requirement form, built on BaseRequestBean. It adds the
 * order source, cid, departure and arrival city names and codes, two dates, contact name and
 * phone, passport number and expiry, and a remark. Every added field is a String with a plain
 * getter and setter. No format or presence checks happen here, so dates, codes and phone numbers
 * are stored exactly as the caller sets them.
 */
package com.velratro.tmc.plane.bean;

import com.velratro.tmc.train.bean.requestbean.BaseRequestBean;

import java.io.Serializable;

/**
 * 机票需求单实体类
 */

public class PlaneXuQiuDanBean extends BaseRequestBean implements Serializable {

    /**
     * All added fields start null, and any that are never set stay null in the request object.
     */
    private String orderFrom;// 来源
    private String cid;
    private String orgname;// 出发城市名
    /**
     * City names and codes are separate fields with no link between them, so setting one does not
     * fill in or check the other.
     */
    private String orgcode;// 出发城市CODE
    private String arrivename;// 到达城市名
    private String arrivecode;// 到达城市CODE
    private String fromday;// 出发日期
    private String arriveday;// 返程日期
    private String linkman;// 联系人
    private String mobile;// 联系电话
    private String passport;// 护照号
    /**
     * Kept as a plain string, so the date format depends entirely on what the caller sets.
     */
    private String passportdate;// 护照失效日期
    private String remark;// 备注

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getArrivename() {
        return arrivename;
    }

    public void setArrivename(String arrivename) {
        this.arrivename = arrivename;
    }

    public String getArrivecode() {
        return arrivecode;
    }

    public void setArrivecode(String arrivecode) {
        this.arrivecode = arrivecode;
    }

    public String getFromday() {
        return fromday;
    }

    public void setFromday(String fromday) {
        this.fromday = fromday;
    }

    public String getArriveday() {
        return arriveday;
    }

    public void setArriveday(String arriveday) {
        this.arriveday = arriveday;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPassportdate() {
        return passportdate;
    }

    public void setPassportdate(String passportdate) {
        this.passportdate = passportdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
