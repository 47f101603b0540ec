/*
 * Read-only model of a flight refund record: order numbers, a single route string, date, status,
 * amount, fee and reason, plus the passengers on the refund. Unlike the order detail, the route is
 * one string rather than a segment list, and every value except the two notification flags is
 * text.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机票退票详情
 */
public class PlaneReturnDetailBean implements Serializable {
    private String orderno;
    private String sourceOrderNo;
    private String route;
    private String date;
    private String status;
    private String amount;
    /**
     * fee and amount are strings, so any arithmetic on them needs parsing first.
     */
    private String fee;
    private String reason;
    private List<TuipiaoPassengersBean> passengers;

    public String getOrderno() { return orderno; }
    public String getSourceOrderNo() { return sourceOrderNo; }
    public String getRoute() { return route; }
    public String getDate() { return date; }
    public String getStatus() { return status; }
    public String getAmount() { return amount; }
    public String getFee() { return fee; }
    public String getReason() { return reason; }
    public List<TuipiaoPassengersBean> getPassengers() { return passengers; }

    /**
     * 退票乘机人
     */
    public static class TuipiaoPassengersBean implements Serializable {
        /**
         * Unlike PlaneOrderDetailBean.PassengersBean this passenger does not implement IPassenger,
         * so code taking IPassenger cannot use it directly; its certificate type field is certype,
         * not certtypename.
         */
        private String name;
        private String showCode;
        private String piaohao;
        private String certno;
        private String certype;
        private String mobile;
        private String email;
        private String deptname;
        private String costName;
        private String itemNumber;
        private boolean send;
        private boolean sendEmail;

        public String getName() { return name; }
        public String getShowCode() { return showCode; }
        public String getPiaohao() { return piaohao; }
        public String getCertno() { return certno; }
        public String getCertype() { return certype; }
        public String getMobile() { return mobile; }
        public String getEmail() { return email; }
        public String getDeptname() { return deptname; }
        public String getCostName() { return costName; }
        public String getItemNumber() { return itemNumber; }
        public boolean isSend() { return send; }
        public boolean isSendEmail() { return sendEmail; }
    }
}
