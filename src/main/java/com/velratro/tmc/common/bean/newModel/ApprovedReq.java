/*
 * Approver with a level, a user name and a mobile number. The level can only be read, while the
 * name and mobile can also be set.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 审批人
 */
public class ApprovedReq implements Serializable {
    /**
     * A fixed serial id keeps serialized instances compatible as long as the fields stay the same.
     */
    private static final long serialVersionUID = 399241602388903958L;

    private Integer level;
    public Integer getLevel() {
        return level;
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
