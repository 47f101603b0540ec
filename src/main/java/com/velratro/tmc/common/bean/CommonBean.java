/*
 * Serializable base bean that fills the user id and company id, as strings, from a UserBean read
 * through SpUtil each time an instance is built; subclasses get both protected fields.
 */
package com.velratro.tmc.common.bean;

import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.Utils;

import java.io.Serializable;

public class CommonBean implements Serializable {

    private static final long serialVersionUID = -314617159352558455L;

    protected String loginuserid;
    protected String cid;


    /**
     * If no UserBean is stored, both fields stay null; otherwise each number is turned into text
     * by string concatenation, so an id of 42 becomes "42".
     */
    public CommonBean() {
        UserBean user = SpUtil.getObject(Utils.getContext(), UserBean.class);
        if (user != null) {
            loginuserid = user.getId() + "";
            cid = user.getCompanyid() + "";
        }
    }


    public String getLoginuserid() {
        return loginuserid;
    }

    public void setLoginuserid(String loginuserid) {
        this.loginuserid = loginuserid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }



}
