/*
 * Request body for creating a train order: route, timing, contact, policy and payment fields, plus
 * one entry per passenger. Every member is a setter, so the object is filled field by field and
 * then read out by serialization; AppUtils.getJson, for example, turns it into Gson JSON whose
 * keys are these field names. Because the keys come from field names, renaming a field changes the
 * request it produces. Unset strings and the list stay null, which Gson leaves out by default,
 * while unset numbers and booleans are written as 0 or false.
 */
package com.velratro.tmc.train.bean.requestbean;

import java.io.Serializable;
import java.util.List;

/**
 * 火车票下单请求
 */
public class RequestCreateTrainOrderBean implements Serializable {
    private String arriveStation;
    private String arriveStationCode;
    /**
     * arriveTime and arrivalTime are separate fields, each set through its own setter.
     */
    private String arriveTime;
    private String bookUserName;
    private String approveid;
    private String chailvitem;
    private String wbreason;
    private String fromStation;
    private String fromStationCode;
    private String fromcitycode;
    private String arrivecitycode;
    private String arrivecityname;
    private String fromcityname;
    private String fromTime;
    private String linkEmail;
    private String linkName;
    private String linkPhone;
    private String orderLevel;
    private String payType;
    private String runTime;
    private String shenqingno;
    private String trainCode;
    private String travelTime;
    /**
     * A String here, while TrainListBean's arrivalDays is an int, so copying needs String.valueOf.
     */
    private String arriveDays;
    /**
     * Same name and type as TrainListBean.queryKey.
     */
    private String queryKey;
    private String arrivalTime;
    private String ticketGate;
    private String baoxian;
    private String chooseSeat;
    private String acceptNoSeat;
    private String bookpolicy;
    /**
     * bookUserId and companyid are long while UserBean exposes int ids, so copied values widen
     * without loss.
     */
    private long bookUserId;
    private long companyid;
    /**
     * Integer fields are always serialized, even when left at 0.
     */
    private int costtime;
    private int orderFrom;
    private int weibeiflag;
    private boolean send;
    private boolean sendEmail;
    /**
     * Written as a JSON number, e.g. 553.5; AppUtils.keepNSecimal returns a string, so rounded
     * values must be parsed back before being set here.
     */
    private double totalprice;
    /**
     * Null until setUsers is called, and Gson then drops the users key.
     */
    private List<Order_psgBean> users;

    public void setArriveStation(String arriveStation) { this.arriveStation = arriveStation; }
    public void setArriveStationCode(String arriveStationCode) { this.arriveStationCode = arriveStationCode; }
    public void setArriveTime(String arriveTime) { this.arriveTime = arriveTime; }
    public void setBookUserName(String bookUserName) { this.bookUserName = bookUserName; }
    public void setApproveid(String approveid) { this.approveid = approveid; }
    public void setChailvitem(String chailvitem) { this.chailvitem = chailvitem; }
    public void setWbreason(String wbreason) { this.wbreason = wbreason; }
    public void setFromStation(String fromStation) { this.fromStation = fromStation; }
    public void setFromStationCode(String fromStationCode) { this.fromStationCode = fromStationCode; }
    public void setFromcitycode(String fromcitycode) { this.fromcitycode = fromcitycode; }
    public void setArrivecitycode(String arrivecitycode) { this.arrivecitycode = arrivecitycode; }
    public void setArrivecityname(String arrivecityname) { this.arrivecityname = arrivecityname; }
    public void setFromcityname(String fromcityname) { this.fromcityname = fromcityname; }
    public void setFromTime(String fromTime) { this.fromTime = fromTime; }
    public void setLinkEmail(String linkEmail) { this.linkEmail = linkEmail; }
    public void setLinkName(String linkName) { this.linkName = linkName; }
    public void setLinkPhone(String linkPhone) { this.linkPhone = linkPhone; }
    public void setOrderLevel(String orderLevel) { this.orderLevel = orderLevel; }
    public void setPayType(String payType) { this.payType = payType; }
    public void setRunTime(String runTime) { this.runTime = runTime; }
    public void setShenqingno(String shenqingno) { this.shenqingno = shenqingno; }
    public void setTrainCode(String trainCode) { this.trainCode = trainCode; }
    public void setTravelTime(String travelTime) { this.travelTime = travelTime; }
    public void setArriveDays(String arriveDays) { this.arriveDays = arriveDays; }
    public void setQueryKey(String queryKey) { this.queryKey = queryKey; }
    public void setArrivalTime(String arrivalTime) { this.arrivalTime = arrivalTime; }
    public void setTicketGate(String ticketGate) { this.ticketGate = ticketGate; }
    public void setBaoxian(String baoxian) { this.baoxian = baoxian; }
    public void setChooseSeat(String chooseSeat) { this.chooseSeat = chooseSeat; }
    public void setAcceptNoSeat(String acceptNoSeat) { this.acceptNoSeat = acceptNoSeat; }
    public void setBookpolicy(String bookpolicy) { this.bookpolicy = bookpolicy; }
    public void setBookUserId(long bookUserId) { this.bookUserId = bookUserId; }
    public void setCompanyid(long companyid) { this.companyid = companyid; }
    public void setCosttime(int costtime) { this.costtime = costtime; }
    public void setOrderFrom(int orderFrom) { this.orderFrom = orderFrom; }
    public void setWeibeiflag(int weibeiflag) { this.weibeiflag = weibeiflag; }
    public void setSend(boolean send) { this.send = send; }
    public void setSendEmail(boolean sendEmail) { this.sendEmail = sendEmail; }
    public void setTotalprice(double totalprice) { this.totalprice = totalprice; }
    public void setUsers(List<Order_psgBean> users) { this.users = users; }

    /**
     * 乘车人（userId 为员工 id，userIds 为证件号）
     */
    public static class Order_psgBean implements Serializable {
        private String accountName;
        private String accountPwd;
        private String deptname;
        private String idsType;
        private String seatCode;
        private String seatType;
        private String seatClass;
        /**
         * A String, while UserBean.id is an int, so copying needs String.valueOf; the existing
         * comment explains how userId and userIds differ.
         */
        private String userId;
        private String userIds;
        private String userName;
        private String userPhone;
        private String costId;
        private String costName;
        private String itemNumberId;
        private String itemNumber;
        private String showCode;
        private String email;
        /**
         * Per-passenger money fields are doubles and default to 0.0 when unset.
         */
        private double totalprice;
        private double amount;
        private double bxPayMoney;
        /**
         * long, while UserBean.getDeptid returns int, so the value widens on copy.
         */
        private long deptid;
        private int sort;
        /**
         * An int that is written as 0 when never set.
         */
        private int ticketType;
        /**
         * Per-passenger send flags sit alongside the order-level ones; both sets are serialized,
         * each defaulting to false.
         */
        private boolean send;
        private boolean sendEmail;

        public void setAccountName(String accountName) { this.accountName = accountName; }
        public void setAccountPwd(String accountPwd) { this.accountPwd = accountPwd; }
        public void setDeptname(String deptname) { this.deptname = deptname; }
        public void setIdsType(String idsType) { this.idsType = idsType; }
        public void setSeatCode(String seatCode) { this.seatCode = seatCode; }
        public void setSeatType(String seatType) { this.seatType = seatType; }
        public void setSeatClass(String seatClass) { this.seatClass = seatClass; }
        public void setUserId(String userId) { this.userId = userId; }
        public void setUserIds(String userIds) { this.userIds = userIds; }
        public void setUserName(String userName) { this.userName = userName; }
        public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
        public void setCostId(String costId) { this.costId = costId; }
        public void setCostName(String costName) { this.costName = costName; }
        public void setItemNumberId(String itemNumberId) { this.itemNumberId = itemNumberId; }
        public void setItemNumber(String itemNumber) { this.itemNumber = itemNumber; }
        public void setShowCode(String showCode) { this.showCode = showCode; }
        public void setEmail(String email) { this.email = email; }
        public void setTotalprice(double totalprice) { this.totalprice = totalprice; }
        public void setAmount(double amount) { this.amount = amount; }
        public void setBxPayMoney(double bxPayMoney) { this.bxPayMoney = bxPayMoney; }
        public void setDeptid(long deptid) { this.deptid = deptid; }
        public void setSort(int sort) { this.sort = sort; }
        public void setTicketType(int ticketType) { this.ticketType = ticketType; }
        public void setSend(boolean send) { this.send = send; }
        public void setSendEmail(boolean sendEmail) { this.sendEmail = sendEmail; }
    }
}
