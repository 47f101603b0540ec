/*
 * Read-only model of one flight order detail: header fields, the flight segments, the approvers
 * and the passengers. Passengers implement IPassenger, so code written against that interface
 * reads them through the I-suffixed accessors, and each segment renders itself as one display line
 * through toString. The approver list reuses the train module's ApproveLevelBean.ShenpirensBean
 * type, so flight and train orders share one approver shape.
 */
package com.velratro.tmc.plane.bean;

import com.velratro.tmc.plane.interfaces.IPassenger;
import com.velratro.tmc.train.bean.ApproveLevelBean;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单详情
 */
public class PlaneOrderDetailBean implements Serializable {
    private String orderno;
    private String sourceOrderNo;
    private String status;
    private String amount;
    private String linkName;
    private String linkPhone;
    private String approvestatus;
    /**
     * curlevel is the only numeric header field; status, amount and approvestatus are strings, so
     * checks against them are text comparisons.
     */
    private int curlevel;
    /**
     * With no setters these lists stay null unless filled from outside, so callers check before
     * iterating.
     */
    private List<RouteBean> routes;
    private List<ApproveLevelBean.ShenpirensBean> approvals;
    private List<PassengersBean> passengers;

    public String getOrderno() { return orderno; }
    public String getSourceOrderNo() { return sourceOrderNo; }
    public String getStatus() { return status; }
    public String getAmount() { return amount; }
    public String getLinkName() { return linkName; }
    public String getLinkPhone() { return linkPhone; }
    public String getApprovestatus() { return approvestatus; }
    public int getCurlevel() { return curlevel; }
    public List<RouteBean> getRoutes() { return routes; }
    public List<ApproveLevelBean.ShenpirensBean> getApprovals() { return approvals; }

    public List<PassengersBean> getPassengers() {
        return passengers;
    }

    /**
     * 航段
     */
    public static class RouteBean implements Serializable {
        private String airline;
        private String deptdate;
        private String depttime;
        private String orgname;
        private String deptterm;
        private String arritime;
        private String arriname;
        private String arriterm;

        @Override
        public String toString() {
            // Joins date, airline and departure time, then the departure name glued directly to
            // its terminal, " - ", and the arrival side the same way; orgname "A" with deptterm
            // "T2" reads "AT2", and any null field appears as the text null.
            return deptdate + " " + airline + " " + depttime + " " + orgname + deptterm + " - " + arritime + " " + arriname + arriterm;
        }
    }

    /**
     * The accessor names follow IPassenger rather than the fields, e.g. getProjectNameI returns
     * itemNumber and getCernoI returns certno.
     */
    public static class PassengersBean implements IPassenger, Serializable {
        private int id;
        private String name;
        private String deptname;
        private String mobile;
        private String certno;
        private String certtypename;
        private String email;
        private String itemNumber;
        private String costName;
        private boolean send;
        private boolean sendEmail;
        private String bxName;
        private String piaohao;
        private String showCode;
        private int gaiqianstatus;// 改签状态，0 为无（MUtils 按字段名读取）
        private int tuipiaostatus;// 退票状态，0 为无

        @Override
        public int getIdI() { return id; }
        @Override
        public String getNameI() { return name; }
        @Override
        public String getDeptNameI() { return deptname; }
        @Override
        public String getPhoneI() { return mobile; }
        @Override
        public String getCernoI() { return certno; }
        @Override
        public String getCertTypeNameI() { return certtypename; }
        @Override
        public String getEmailI() { return email; }
        @Override
        public String getProjectNameI() { return itemNumber; }
        @Override
        public String getCostNameI() { return costName; }
        @Override
        public boolean getSendEmailI() { return sendEmail; }
        @Override
        public boolean getSendI() { return send; }
        @Override
        public String getBxName() { return bxName; }
        @Override
        public String getPiaoHaoI() { return piaohao; }
        @Override
        public String getShowCodeI() { return showCode; }
    }
}
