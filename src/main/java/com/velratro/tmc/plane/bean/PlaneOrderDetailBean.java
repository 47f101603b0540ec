package com.velratro.tmc.plane.bean;

import com.velratro.tmc.plane.interfaces.IPassenger;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单详情
 */
public class PlaneOrderDetailBean implements Serializable {
    private List<PassengersBean> passengers;

    public List<PassengersBean> getPassengers() {
        return passengers;
    }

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
