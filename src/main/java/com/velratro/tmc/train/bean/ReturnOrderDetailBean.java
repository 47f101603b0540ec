/*
 * Describes a refund order for a train ticket: its order numbers, status, train and route, money
 * amounts, and the passengers it covers. Every field is reached through getters only, with no
 * setters or constructors, so values come from outside normal Java calls. The nested passenger
 * type carries the same fields as TrainOrderDetailBean.UsersBean, minus its two status integers.
 * Both types implement Serializable, so the whole tree can be serialized as long as the passenger
 * list's implementation is serializable.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票退票详情
 */
public class ReturnOrderDetailBean implements Serializable {
    private String orderno;
    /**
     * Held alongside orderno as a separate string; this class does not check any link between the
     * two.
     */
    private String oldorderno;
    private String status;
    private String trainCode;
    private String fromStation;
    private String toStation;
    private String travelTime;
    /**
     * Amount and fee are strings rather than numbers, so arithmetic or rounding needs parsing
     * first, e.g. AppUtils.keepNSecimal("12.5", 2) gives "12.50".
     */
    private String amount;
    private String fee;
    /**
     * Nothing here initializes the list, so getUsers returns null when the source supplied no
     * passengers; check for that before iterating.
     */
    private List<TuipiaoUserBean> users;

    public String getOrderno() { return orderno; }
    public String getOldorderno() { return oldorderno; }
    public String getStatus() { return status; }
    public String getTrainCode() { return trainCode; }
    public String getFromStation() { return fromStation; }
    public String getToStation() { return toStation; }
    public String getTravelTime() { return travelTime; }
    public String getAmount() { return amount; }
    public String getFee() { return fee; }
    public List<TuipiaoUserBean> getUsers() { return users; }

    /**
     * 退票乘车人（userIds 为证件号）
     */
    public static class TuipiaoUserBean implements Serializable {
        private String userName;
        private String showCode;
        private String trainBox;
        private String seatNo;
        private String userIds;
        private String idsType;
        private String userPhone;
        private String email;
        private String deptname;
        private String costName;
        private String itemNumber;
        /**
         * Both notification flags are primitives and read false when never set.
         */
        private boolean send;
        private boolean sendEmail;

        public String getUserName() { return userName; }
        public String getShowCode() { return showCode; }
        public String getTrainBox() { return trainBox; }
        public String getSeatNo() { return seatNo; }
        public String getUserIds() { return userIds; }
        public String getIdsType() { return idsType; }
        public String getUserPhone() { return userPhone; }
        public String getEmail() { return email; }
        public String getDeptname() { return deptname; }
        public String getCostName() { return costName; }
        public String getItemNumber() { return itemNumber; }
        public boolean isSend() { return send; }
        public boolean isSendEmail() { return sendEmail; }
    }
}
