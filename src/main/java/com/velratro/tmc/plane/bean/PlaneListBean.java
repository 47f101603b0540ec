/*
 * Holds one flight search result and its cabins as a serializable value, so it can travel in
 * Intent extras and be paired with a chosen cabin in PlaneRouteBeanWF. Fields are read through
 * getters only, except the cabin price, which CangweisBean lets callers overwrite after the object
 * is built. Any caller that needs times, dates or distances as numbers must parse them from the
 * strings held here.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 航班（low 为最低价舱位）
 */
public class PlaneListBean implements Serializable {
    /**
     * Flight-level details are all strings; only the taxes, yprice and codeShare have numeric or
     * boolean types.
     */
    private String airline;
    private String carriecode;
    private String carriername;
    private String planestyle;
    private String orgcode;
    private String orgname;
    private String deptterm;
    private String arricode;
    private String arriname;
    private String arriterm;
    private String deptdate;
    private String depttime;
    private String arridate;
    private String arritime;
    private String flytime;
    private String mealcode;
    private String stopnumber;
    private String sharecarrier;
    private String flydistance;
    /**
     * Boolean here, whereas RequestCreatePlaneOrder.Route takes codeShare as an int, so copying a
     * flight into an order needs an explicit conversion.
     */
    private boolean codeShare;
    /**
     * Taxes are ints and yprice is a double, so sums that mix them with a cabin price come out as
     * doubles, e.g. 50 + 20 + 630.5 = 700.5.
     */
    private int airporttax;
    private int fueltax;
    private double yprice;
    /**
     * Stays null when never filled, and nothing in this class keeps low in step with this list.
     */
    private List<CangweisBean> cangweis;
    private CangweisBean low;

    public String getAirline() { return airline; }
    public String getCarriecode() { return carriecode; }
    public String getCarriername() { return carriername; }
    public String getPlanestyle() { return planestyle; }
    public String getOrgcode() { return orgcode; }
    public String getOrgname() { return orgname; }
    public String getDeptterm() { return deptterm; }
    public String getArricode() { return arricode; }
    public String getArriname() { return arriname; }
    public String getArriterm() { return arriterm; }
    public String getDeptdate() { return deptdate; }
    public String getDepttime() { return depttime; }
    public String getArridate() { return arridate; }
    public String getArritime() { return arritime; }
    public String getFlytime() { return flytime; }
    public String getMealcode() { return mealcode; }
    public String getStopnumber() { return stopnumber; }
    public String getSharecarrier() { return sharecarrier; }
    public String getFlydistance() { return flydistance; }
    public boolean isCodeShare() { return codeShare; }
    public int getAirporttax() { return airporttax; }
    public int getFueltax() { return fueltax; }
    public double getYprice() { return yprice; }
    public List<CangweisBean> getCangweis() { return cangweis; }
    public CangweisBean getLow() { return low; }

    /**
     * 舱位
     */
    public static class CangweisBean implements Serializable {
        /**
         * CangweisBean is a static nested class, so a cabin can be created and serialised without
         * a PlaneListBean; its fees and rules are strings like the flight fields.
         */
        private String code;
        private String codeDes;
        private String discount;
        private String disdes;
        private String pfrom;
        private String farebase;
        private String seatNum;
        private String rewardprice;
        private String dkhCode;
        private String refundrule;
        private String changerule;
        private String signrule;
        private String worktime;
        private String tpbeforefee;
        private String tpafterfee;
        private String gqbeforefee;
        private String gqafterfee;
        private String includeflage;
        /**
         * price is the only cabin field with a setter, so it is the one value that can change
         * after the cabin is built; the change shows through every holder of the same object, such
         * as PlaneRouteBeanWF, or low when it refers to that instance.
         */
        private double price;

        public String getCode() { return code; }
        public String getCodeDes() { return codeDes; }
        public String getDiscount() { return discount; }
        public String getDisdes() { return disdes; }
        public String getPfrom() { return pfrom; }
        public String getFarebase() { return farebase; }
        public String getSeatNum() { return seatNum; }
        public String getRewardprice() { return rewardprice; }
        public String getDkhCode() { return dkhCode; }
        public String getRefundrule() { return refundrule; }
        public String getChangerule() { return changerule; }
        public String getSignrule() { return signrule; }
        public String getWorktime() { return worktime; }
        public String getTpbeforefee() { return tpbeforefee; }
        public String getTpafterfee() { return tpafterfee; }
        public String getGqbeforefee() { return gqbeforefee; }
        public String getGqafterfee() { return gqafterfee; }
        public String getIncludeflage() { return includeflage; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
    }
}
