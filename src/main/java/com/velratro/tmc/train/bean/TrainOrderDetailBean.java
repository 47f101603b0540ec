/*
 * Describes a booked train order: order numbers, status, train, stations, several time strings,
 * amount, approver name and passengers. It exposes getters only, so values come from outside
 * normal Java calls. Each passenger adds two integer status fields for rebooking and refund, which
 * the refund detail's passenger type lacks. Both types implement Serializable.
 */
package com.velratro.tmc.train.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票订单详情
 */
public class TrainOrderDetailBean implements Serializable {
    private String orderno;
    private String oldorderno;
    private String status;
    private String trainCode;
    private String fromStation;
    /**
     * Uses arriveStation, where the refund detail bean names the same role toStation.
     */
    private String arriveStation;
    /**
     * Four separate time strings are kept; this class does not derive any one from another.
     */
    private String fromTime;
    private String arriveTime;
    private String travelTime;
    private String arrivalTime;
    /**
     * Amount is text, not a number; parse before doing arithmetic.
     */
    private String amount;
    private String approvename;
    /**
     * Left null if the source had no passengers, since nothing initializes it.
     */
    private List<UsersBean> users;

    public String getOrderno() { return orderno; }
    public String getOldorderno() { return oldorderno; }
    public String getStatus() { return status; }
    public String getTrainCode() { return trainCode; }
    public String getFromStation() { return fromStation; }
    public String getArriveStation() { return arriveStation; }
    public String getFromTime() { return fromTime; }
    public String getArriveTime() { return arriveTime; }
    public String getTravelTime() { return travelTime; }
    public String getArrivalTime() { return arrivalTime; }
    public String getAmount() { return amount; }
    public String getApprovename() { return approvename; }
    public List<UsersBean> getUsers() { return users; }

    /**
     * 乘车人（userIds 为证件号）
     */
    public static class UsersBean implements Serializable {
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
         * Both status fields are plain ints; this type does not define their values, and an unset
         * field reads as 0.
         */
        private int gaiqianstatus;
        private int tuipiaostatus;
        /**
         * Notification flags default to false when not supplied.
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
        public int getGaiqianstatus() { return gaiqianstatus; }
        public int getTuipiaostatus() { return tuipiaostatus; }
        public boolean isSend() { return send; }
        public boolean isSendEmail() { return sendEmail; }
    }
}
