/*
 * Contact with a name, a mobile number and an email, each readable and writable. The fixed
 * serialVersionUID keeps serialized copies compatible as long as the fields stay unchanged.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 联系人
 */
public class ContactReq implements Serializable {
    private static final long serialVersionUID = 731117525687809867L;

    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String mobile;
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String email;
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
}
