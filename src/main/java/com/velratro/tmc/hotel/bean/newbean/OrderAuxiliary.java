/*
 * Serializable holder of supplementary order details kept beside the main order record. It covers
 * payment and cancellation deadlines, platform and local room and rate-plan ids, hotel contact
 * data, guarantee id, broadband code, customer IP, tax flag, refund rules, invoice mode,
 * commission payer, charge mode and amount, and the arrival time window. HotelOrderDetail holds it
 * in its auxiliary field, and it ties back to its order only through its own orderNo string. Every
 * member is a plain get/set pair with no checks or conversion, so time values stay in whatever
 * string form the caller supplied.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

public class OrderAuxiliary implements Serializable {
    /**
     * A fixed UID keeps serialized instances compatible when the class changes, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -7223175595643199080L;

    /**
     * 订单编码
     */
    String orderNo;

    /**
     * 最后支付时间
     */
    String lastPayTime;

    /**
     * 最晚取消时间
     */
    String latestCancel;

    /**
     * 物理房型
     */
    String roomSpltId;

    /**
     * 平台房型
     */
    String roomPltId;

    /**
     * 平台价格计划ID
     */
    String planPltId;

    /**
     * 价格计划ID
     */
    String planId;

    /**
     * 价格计划名称
     */
    String planName;


    /**
     * 酒店地址
     */
    String hotelAddress;

    /**
     * 酒店电话
     */
    String hotelTel;

    /**
     * 房型描述
     */
    String roomDesc;

    /**
     * 平台担保ID
     */
    String guaranteePltId;

    /**
     * 宽带 0-无 1-无线 2-有线
     */
    String broadnet;

    /**
     * 下单用户IP
     */
    String customerIp;

    /**
     * 是否含税
     */
    Boolean addedTax;

    /**
     * 取消订单原因
     */
    String failedReason;

    /**
     * 公司名称
     */
    String companyName;

    /**
     * 下单人工号
     */
    String creater;

    /**
     * 退改规则
     */
    String refundRule;

    /**
     * 退改说明
     */
    String refundDesc;

    /**
     * 发票模式(2-行程单，3-行程单加电子发票)
     */
    String invoiceMode;

    /**
     * 佣金支付 plateform : 平台支付 company : 企业支付
     */
    String comPay;

    /**
     * 收费方式
     */
    String chargeMode;

    /**
     * 收费金额
     */
    Double charge;

    /**
     * 最早到店时间
     */
    String earliestCheckTime;

    /**
     * 最晚到店时间
     */
    String lastCheckTime;

    /**
     * Payment deadline as a raw string. Nothing here parses it, so any comparison with the current
     * time must parse it first.
     */
    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    /**
     * Cancellation deadline, also an unparsed string stored apart from refundRule and refundDesc.
     */
    public String getLatestCancel() {
        return latestCancel;
    }

    public void setLatestCancel(String latestCancel) {
        this.latestCancel = latestCancel;
    }

    /**
     * The physical room id and the platform room id are independent strings; nothing maps one onto
     * the other.
     */
    public String getRoomSpltId() {
        return roomSpltId;
    }

    public void setRoomSpltId(String roomSpltId) {
        this.roomSpltId = roomSpltId;
    }

    public String getRoomPltId() {
        return roomPltId;
    }

    public void setRoomPltId(String roomPltId) {
        this.roomPltId = roomPltId;
    }

    /**
     * Platform and local rate-plan ids are stored separately, with planName as free display text.
     */
    public String getPlanPltId() {
        return planPltId;
    }

    public void setPlanPltId(String planPltId) {
        this.planPltId = planPltId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public String getHotelTel() {
        return hotelTel;
    }

    public void setHotelTel(String hotelTel) {
        this.hotelTel = hotelTel;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    /**
     * Platform guarantee id; it is not tied to the guarantee flag or amount held on
     * HotelOrderDetail.
     */
    public String getGuaranteePltId() {
        return guaranteePltId;
    }

    public void setGuaranteePltId(String guaranteePltId) {
        this.guaranteePltId = guaranteePltId;
    }

    /**
     * The broadband code is a String, so compare it against "0", "1" or "2" as text rather than as
     * integers.
     */
    public String getBroadnet() {
        return broadnet;
    }

    public void setBroadnet(String broadnet) {
        this.broadnet = broadnet;
    }

    public String getCustomerIp() {
        return customerIp;
    }

    public void setCustomerIp(String customerIp) {
        this.customerIp = customerIp;
    }

    /**
     * Boolean wrapper, so an unset tax flag is null rather than false, and unboxing it in a
     * condition throws.
     */
    public Boolean getAddedTax() {
        return addedTax;
    }

    public void setAddedTax(Boolean addedTax) {
        this.addedTax = addedTax;
    }

    /**
     * Despite its name, this holds the cancellation reason described on the field.
     */
    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Creator staff number, separate from the creator name held in HotelOrderDetail.create.
     */
    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    /**
     * Refund rule and refund description are independent strings; neither is derived from the
     * other.
     */
    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getRefundDesc() { return refundDesc; }

    public void setRefundDesc(String refundDesc) { this.refundDesc = refundDesc; }

    /**
     * Invoice mode is a string code such as "2" or "3". It is not linked to the invoice object
     * held on HotelOrderDetail.
     */
    public String getInvoiceMode() {
        return invoiceMode;
    }

    public void setInvoiceMode(String invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    /**
     * The commission payer is a string code; the plateform spelling on the field must be matched
     * exactly.
     */
    public String getComPay() {
        return comPay;
    }

    public void setComPay(String comPay) {
        this.comPay = comPay;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * The charge amount is a Double that may be null, and it is not checked against chargeMode.
     */
    public Double getCharge() {
        return charge;
    }

    public void setCharge(Double charge) {
        this.charge = charge;
    }

    /**
     * The earliest and latest arrival times are unparsed strings with no ordering check between
     * them.
     */
    public String getEarliestCheckTime() {
        return earliestCheckTime;
    }

    public void setEarliestCheckTime(String earliestCheckTime) {
        this.earliestCheckTime = earliestCheckTime;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * The order number links this record to its order, but nothing keeps it equal to
     * HotelOrderDetail.orderNo.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Lists every field in declaration order, with string values in single quotes and the tax flag
     * and charge unquoted.
     */
    @Override
    public String toString() {
        return "OrderAuxiliary{" +
                "orderNo='" + orderNo + '\'' +
                ", lastPayTime='" + lastPayTime + '\'' +
                ", latestCancel='" + latestCancel + '\'' +
                ", roomSpltId='" + roomSpltId + '\'' +
                ", roomPltId='" + roomPltId + '\'' +
                ", planPltId='" + planPltId + '\'' +
                ", planId='" + planId + '\'' +
                ", planName='" + planName + '\'' +
                ", hotelAddress='" + hotelAddress + '\'' +
                ", hotelTel='" + hotelTel + '\'' +
                ", roomDesc='" + roomDesc + '\'' +
                ", guaranteePltId='" + guaranteePltId + '\'' +
                ", broadnet='" + broadnet + '\'' +
                ", customerIp='" + customerIp + '\'' +
                ", addedTax=" + addedTax +
                ", failedReason='" + failedReason + '\'' +
                ", companyName='" + companyName + '\'' +
                ", creater='" + creater + '\'' +
                ", refundRule='" + refundRule + '\'' +
                ", refundDesc='" + refundDesc + '\'' +
                ", invoiceMode='" + invoiceMode + '\'' +
                ", comPay='" + comPay + '\'' +
                ", chargeMode='" + chargeMode + '\'' +
                ", charge=" + charge +
                ", earliestCheckTime='" + earliestCheckTime + '\'' +
                ", lastCheckTime='" + lastCheckTime + '\'' +
                '}';
    }
}
