/*
 * Password recovery data. Login id, cid, email and mobile can each be read and written, while
 * phone has a setter only and cannot be read back through this class.
 */
package com.velratro.tmc.common.bean;

import java.io.Serializable;

public class ForgetPswBean implements Serializable {
    private String loginId;
    private String cid;
    private String email;
    private String mobile;
    /**
     * Write-only: there is no getter for phone, unlike mobile.
     */
    private String phone;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
