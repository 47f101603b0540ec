/*
 * Serializable bean for one approval level: its id and name, a selection flag, and the approvers
 * in that level. check is the only field with a setter, so it is the only value that code outside
 * the class can change.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 审批级别及其审批人
 */
public class ApproveLevelBean implements Serializable {
    private int id;
    private String name;
    /**
     * Selection state that can be toggled through setCheck.
     */
    private boolean check;
    private List<ShenpirensBean> shenpirens;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<ShenpirensBean> getShenpirens() {
        return shenpirens;
    }

    public static class ShenpirensBean implements Serializable {
        /**
         * Level number of this approver within the approval chain.
         */
        private int level;
        private String name;
        private String mobile;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
