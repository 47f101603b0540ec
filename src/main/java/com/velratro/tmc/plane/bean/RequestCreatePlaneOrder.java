/*
 * Assembles the body of a flight order request: order-level settings, contact and notification
 * choices, the total price, the passengers (PsgBean) and the flight segments (Route). Every class
 * here has setters only, so a caller fills an instance step by step and nothing in this file reads
 * the values back. Route flattens one flight and one chosen cabin into a single object, reusing
 * many field names from PlaneListBean and CangweisBean. No setter validates its argument, and
 * lists are stored by reference.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 机票下单请求（航段和乘机人也用于验价）
 */
public class RequestCreatePlaneOrder implements Serializable {
    /**
     * Route carries its own companyid with its own setter; nothing ties it to this one, so each
     * must be filled separately.
     */
    private long companyid;
    private long bookUserId;
    /**
     * The int codes chuchaitype, orderFrom, weibeiflag and tickettype pass through the setters
     * unchecked; no range is enforced here.
     */
    private int chuchaitype;
    private int orderFrom;
    /**
     * weibeiflag exists both here and in each Route, each set independently.
     */
    private int weibeiflag;
    private int tickettype;
    private String ordertype;
    private String orderLevel;
    private String linkAddress;
    private String linkName;
    private String linkEmail;
    private String linkPhone;
    private String shenqingno;
    private String payType;
    private String bookUserName;
    private String bookpolicy;
    private String approveid;
    private String chailvitem;
    private String wbreason;
    /**
     * send and sendEmail appear at order level and again in each PsgBean, with no link between
     * them.
     */
    private boolean send;
    private boolean sendEmail;
    /**
     * totalprice is whatever the caller sets; it is not computed from the routes or passengers, so
     * whoever fills the request keeps it consistent with them.
     */
    private double totalprice;
    /**
     * Both lists are kept by reference, so adding to the caller's list after setting it changes
     * this request too.
     */
    private List<PsgBean> users;
    private List<Route> routes;

    public void setCompanyid(long companyid) { this.companyid = companyid; }
    public void setBookUserId(long bookUserId) { this.bookUserId = bookUserId; }
    public void setChuchaitype(int chuchaitype) { this.chuchaitype = chuchaitype; }
    public void setOrderFrom(int orderFrom) { this.orderFrom = orderFrom; }
    public void setWeibeiflag(int weibeiflag) { this.weibeiflag = weibeiflag; }
    public void setTickettype(int tickettype) { this.tickettype = tickettype; }
    public void setOrdertype(String ordertype) { this.ordertype = ordertype; }
    public void setOrderLevel(String orderLevel) { this.orderLevel = orderLevel; }
    public void setLinkAddress(String linkAddress) { this.linkAddress = linkAddress; }
    public void setLinkName(String linkName) { this.linkName = linkName; }
    public void setLinkEmail(String linkEmail) { this.linkEmail = linkEmail; }
    public void setLinkPhone(String linkPhone) { this.linkPhone = linkPhone; }
    public void setShenqingno(String shenqingno) { this.shenqingno = shenqingno; }
    public void setPayType(String payType) { this.payType = payType; }
    public void setBookUserName(String bookUserName) { this.bookUserName = bookUserName; }
    public void setBookpolicy(String bookpolicy) { this.bookpolicy = bookpolicy; }
    public void setApproveid(String approveid) { this.approveid = approveid; }
    public void setChailvitem(String chailvitem) { this.chailvitem = chailvitem; }
    public void setWbreason(String wbreason) { this.wbreason = wbreason; }
    public void setSend(boolean send) { this.send = send; }
    public void setSendEmail(boolean sendEmail) { this.sendEmail = sendEmail; }
    public void setTotalprice(double totalprice) { this.totalprice = totalprice; }
    public void setUsers(List<PsgBean> users) { this.users = users; }
    public void setRoutes(List<Route> routes) { this.routes = routes; }

    /**
     * 航段
     */
    public static class Route implements Serializable {
        /**
         * Departure and arrival are each described by several parallel fields (orgcitycode and
         * orgcode; dstcitycode, dstcode and arricode); each has its own setter and none is derived
         * from another.
         */
        private String orgcitycode;
        private String orgcityname;
        private String dstcitycode;
        private String dstcityname;
        private String airline;
        /**
         * code and codeDes mirror the cabin fields of CangweisBean, while cangwei is a further,
         * separate field.
         */
        private String code;
        private String codeDes;
        private String worktime;
        private String tpafterfee;
        private String tpbeforefee;
        private String gqbeforefee;
        private String gqafterfee;
        private String includeflage;
        private String dstcode;
        private String orgcode;
        private String orgname;
        private String xuhao;
        private String carriecode;
        private String carriername;
        private String planestyle;
        private String arriname;
        private String arricode;
        private String arriterm;
        private String deptterm;
        private String depttime;
        private String deptdate;
        private String arridate;
        private String arritime;
        /**
         * pricefrom differs in name from pfrom in CangweisBean, and distance from flydistance in
         * PlaneListBean, so copying fields by matching names misses these two.
         */
        private String pricefrom;
        private String mealcode;
        private String cangwei;
        private String stopnumber;
        private String discount;
        private String disdes;
        private String flytime;
        private String rewardprice;
        private String refundrule;
        private String changerule;
        private String signrule;
        private String dkhCode;
        private String distance;
        private String sharecarrier;
        private String stopCity;
        private String stopArriveDate;
        private String stopFlightDate;
        private String farebase;
        private String seatNum;
        /**
         * Five price values (price, yprice, dayprice, lowprice, timePrice) are carried side by
         * side with no relation enforced between them; fueltax and airporttax are ints as in
         * PlaneListBean.
         */
        private double price;
        private double yprice;
        private double dayprice;
        private double lowprice;
        private double timePrice;
        private int weibeiflag;
        private int fueltax;
        private int airporttax;
        /**
         * codeShare is an int here but a boolean in PlaneListBean, so copying from a flight needs
         * an explicit conversion.
         */
        private int codeShare;
        private long companyid;

        /**
         * Every setter stores its argument unchanged; strings are neither trimmed nor checked for
         * null.
         */
        public void setOrgcitycode(String orgcitycode) { this.orgcitycode = orgcitycode; }
        public void setOrgcityname(String orgcityname) { this.orgcityname = orgcityname; }
        public void setDstcitycode(String dstcitycode) { this.dstcitycode = dstcitycode; }
        public void setDstcityname(String dstcityname) { this.dstcityname = dstcityname; }
        public void setAirline(String airline) { this.airline = airline; }
        public void setCode(String code) { this.code = code; }
        public void setCodeDes(String codeDes) { this.codeDes = codeDes; }
        public void setWorktime(String worktime) { this.worktime = worktime; }
        public void setTpafterfee(String tpafterfee) { this.tpafterfee = tpafterfee; }
        public void setTpbeforefee(String tpbeforefee) { this.tpbeforefee = tpbeforefee; }
        public void setGqbeforefee(String gqbeforefee) { this.gqbeforefee = gqbeforefee; }
        public void setGqafterfee(String gqafterfee) { this.gqafterfee = gqafterfee; }
        public void setIncludeflage(String includeflage) { this.includeflage = includeflage; }
        public void setDstcode(String dstcode) { this.dstcode = dstcode; }
        public void setOrgcode(String orgcode) { this.orgcode = orgcode; }
        public void setOrgname(String orgname) { this.orgname = orgname; }
        public void setXuhao(String xuhao) { this.xuhao = xuhao; }
        public void setCarriecode(String carriecode) { this.carriecode = carriecode; }
        public void setCarriername(String carriername) { this.carriername = carriername; }
        public void setPlanestyle(String planestyle) { this.planestyle = planestyle; }
        public void setArriname(String arriname) { this.arriname = arriname; }
        public void setArricode(String arricode) { this.arricode = arricode; }
        public void setArriterm(String arriterm) { this.arriterm = arriterm; }
        public void setDeptterm(String deptterm) { this.deptterm = deptterm; }
        public void setDepttime(String depttime) { this.depttime = depttime; }
        public void setDeptdate(String deptdate) { this.deptdate = deptdate; }
        public void setArridate(String arridate) { this.arridate = arridate; }
        public void setArritime(String arritime) { this.arritime = arritime; }
        public void setPricefrom(String pricefrom) { this.pricefrom = pricefrom; }
        public void setMealcode(String mealcode) { this.mealcode = mealcode; }
        public void setCangwei(String cangwei) { this.cangwei = cangwei; }
        public void setStopnumber(String stopnumber) { this.stopnumber = stopnumber; }
        public void setDiscount(String discount) { this.discount = discount; }
        public void setDisdes(String disdes) { this.disdes = disdes; }
        public void setFlytime(String flytime) { this.flytime = flytime; }
        public void setRewardprice(String rewardprice) { this.rewardprice = rewardprice; }
        public void setRefundrule(String refundrule) { this.refundrule = refundrule; }
        public void setChangerule(String changerule) { this.changerule = changerule; }
        public void setSignrule(String signrule) { this.signrule = signrule; }
        public void setDkhCode(String dkhCode) { this.dkhCode = dkhCode; }
        public void setDistance(String distance) { this.distance = distance; }
        public void setSharecarrier(String sharecarrier) { this.sharecarrier = sharecarrier; }
        public void setStopCity(String stopCity) { this.stopCity = stopCity; }
        public void setStopArriveDate(String stopArriveDate) { this.stopArriveDate = stopArriveDate; }
        public void setStopFlightDate(String stopFlightDate) { this.stopFlightDate = stopFlightDate; }
        public void setFarebase(String farebase) { this.farebase = farebase; }
        public void setSeatNum(String seatNum) { this.seatNum = seatNum; }
        public void setPrice(double price) { this.price = price; }
        public void setYprice(double yprice) { this.yprice = yprice; }
        public void setDayprice(double dayprice) { this.dayprice = dayprice; }
        public void setLowprice(double lowprice) { this.lowprice = lowprice; }
        public void setTimePrice(double timePrice) { this.timePrice = timePrice; }
        public void setWeibeiflag(int weibeiflag) { this.weibeiflag = weibeiflag; }
        public void setFueltax(int fueltax) { this.fueltax = fueltax; }
        public void setAirporttax(int airporttax) { this.airporttax = airporttax; }
        public void setCodeShare(int codeShare) { this.codeShare = codeShare; }
        public void setCompanyid(long companyid) { this.companyid = companyid; }
    }

    /**
     * 乘机人
     */
    public static class PsgBean implements Serializable {
        /**
         * Ids such as deptid, costId and itemNumberId are strings, while employeeid is a long.
         */
        private String bxCode;
        private String bxName;
        private String certno;
        private String certtype;
        private String depname;
        private String deptid;
        private String mobile;
        private String name;
        private String passtype;
        private String zhiwei;
        private String costId;
        private String costName;
        private String itemNumberId;
        private String itemNumber;
        private String showCode;
        private String email;
        /**
         * bxPayMoney, fuwufee and peisongfee are per-passenger doubles; the order's totalprice is
         * set separately and is not summed from them here.
         */
        private double bxPayMoney;
        private double fuwufee;
        private double peisongfee;
        private long employeeid;
        /**
         * Per-passenger notification flags, independent of the order-level send and sendEmail.
         */
        private boolean send;
        private boolean sendEmail;

        public void setBxCode(String bxCode) { this.bxCode = bxCode; }
        public void setBxName(String bxName) { this.bxName = bxName; }
        public void setCertno(String certno) { this.certno = certno; }
        public void setCerttype(String certtype) { this.certtype = certtype; }
        public void setDepname(String depname) { this.depname = depname; }
        public void setDeptid(String deptid) { this.deptid = deptid; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public void setName(String name) { this.name = name; }
        public void setPasstype(String passtype) { this.passtype = passtype; }
        public void setZhiwei(String zhiwei) { this.zhiwei = zhiwei; }
        public void setCostId(String costId) { this.costId = costId; }
        public void setCostName(String costName) { this.costName = costName; }
        public void setItemNumberId(String itemNumberId) { this.itemNumberId = itemNumberId; }
        public void setItemNumber(String itemNumber) { this.itemNumber = itemNumber; }
        public void setShowCode(String showCode) { this.showCode = showCode; }
        public void setEmail(String email) { this.email = email; }
        public void setBxPayMoney(double bxPayMoney) { this.bxPayMoney = bxPayMoney; }
        public void setFuwufee(double fuwufee) { this.fuwufee = fuwufee; }
        public void setPeisongfee(double peisongfee) { this.peisongfee = peisongfee; }
        public void setEmployeeid(long employeeid) { this.employeeid = employeeid; }
        public void setSend(boolean send) { this.send = send; }
        public void setSendEmail(boolean sendEmail) { this.sendEmail = sendEmail; }
    }
}
