package com.velratro.tmc.plane.bean;

import java.io.Serializable;

/**
 * 机票退票详情
 */
public class PlaneReturnDetailBean implements Serializable {

    /**
     * 退票乘机人
     */
    public static class TuipiaoPassengersBean implements Serializable {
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
