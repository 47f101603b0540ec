/*
 * Guest record for a stay. It holds the name, showCode, phone, email, department and cost names,
 * item number, deptId and userId, plus the isSend and sendEmail flags. Every field can be read and
 * written.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 入住人
 */
public class CustomerReq implements Serializable {
    private static final long serialVersionUID = 116726205563416411L;

    private String uname;
    public String getUname() {
        return uname;
    }
    public void setUname(String uname) {
        this.uname = uname;
    }

    private String showCode;
    public String getShowCode() {
        return showCode;
    }
    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    private String phone;
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String email;
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    private String deptName;
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    private String costName;
    public String getCostName() {
        return costName;
    }
    public void setCostName(String costName) {
        this.costName = costName;
    }

    private String itemNumber;
    public String getItemNumber() {
        return itemNumber;
    }
    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    /**
     * Read with getIsSend rather than isIsSend. Both boolean flags are false until set.
     */
    private boolean isSend;
    public boolean getIsSend() {
        return isSend;
    }
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    private boolean sendEmail;
    public boolean getSendEmail() {
        return sendEmail;
    }
    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    /**
     * deptId and userId are held as strings, so callers pass them in already converted from any
     * numeric id.
     */
    private String deptId;
    public String getDeptId() {
        return deptId;
    }
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    private String userId;
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
