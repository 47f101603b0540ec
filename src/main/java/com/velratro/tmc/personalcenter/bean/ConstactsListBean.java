/*
 * A page of frequent contacts held as UserBean objects, plus a hasNextPage flag. ListBean is a
 * serializable snapshot of the id, name, certificate number, mobile and certificate type copied
 * from one UserBean.
 */
package com.velratro.tmc.personalcenter.bean;

import com.velratro.tmc.train.bean.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用联系人列表
 */
public class ConstactsListBean {
    private List<UserBean> list;
    private boolean hasNextPage;

    public List<UserBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String username;
        private String certno;
        private String mobile;
        private String certtype;

        /**
         * Copies the values once at construction, so later changes to the UserBean are not
         * reflected. The user argument must be non-null. username comes from getName.
         */
        public ListBean(UserBean user) {
            id = user.getId();
            username = user.getName();
            certno = user.getCertno();
            mobile = user.getMobile();
            certtype = user.getCerttype();
        }

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getCertno() {
            return certno;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCerttype() {
            return certtype;
        }
    }
}
