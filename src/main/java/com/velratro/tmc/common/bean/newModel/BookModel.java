/*
 * Serializable hotel booking request that adds rate-plan, payment, guarantee, refund, invoice and
 * booking-limit details to the inherited order fields, plus its own list of CustomerReqModel
 * entries. Every member reads or writes one field directly, except getStart, which returns 1100
 * when start was never set. Numbers and flags are boxed types, so unset values stay null rather
 * than 0 or false, and callers must null-check them before unboxing.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;
import java.util.List;

public class BookModel extends OrderCreateReq implements Serializable {
    /**
     * Fixed serialization version; if it changes, data serialized with the old value can no longer
     * be read back into this class.
     */
    private static final long serialVersionUID = 8777706651150174414L;

    /**
     * total and averageDaily stay null until set, and unboxing either one into a double while it
     * is null throws a NullPointerException.
     */
    private Double total;
    private Double averageDaily;
    // 差旅标准id
    private String plandId;
    private String roomTypeId;
    private String settlement;//结算方式

    private String currentalloment;// 支付类型/协议客户有
    private String guaranteeType;// 保证类型/协议客户有
    private String signature;// 签名 /协议客户有

    private String prepayRuleIds;//可空
    private String guaranteeRuleIds;//可空
    /**
     * Read through getIsGuarantee; null, true and false are three distinct states, so code must
     * not treat null as false without deciding to.
     */
    private Boolean isGuarantee;//是否要保证 可空
    private String violateApruleRule;//可空
    private String refundRule;//退订规则
    private String valueAddIds;// 可空
    private String guaranteeCost;//保证费

    private String invoiceType;//发票类型 内宾必填

    private String refundType;// 不可空 退款类型


    private String paymentType;//  要预付
    private String breakfast;//早餐 可空

    private String bruleType;// 供应商会员规则
    private String bookRule;// 安排入住规则

    private String rateUnit;//间夜单位
    /**
     * The field stays null until setStart is called; only getStart applies the 1100 default, so
     * any code that reads the field directly sees null.
     */
    private Integer start;
    private String overMsgId;//超标过滤
    /**
     * minAmount, minDays and maxDays are independent Integers; nothing in this class checks that
     * minDays is not above maxDays.
     */
    private Integer minAmount;//限制
    private Integer minDays;//限制
    private Integer maxDays;//限制
    /**
     * startTime and endTime are Integer, so an absent limit reads as null rather than 0.
     */
    private Integer startTime;//提前预定分钟
    private Integer endTime;//超过几点到店
    /**
     * Kept apart from the inherited customers list of CustomerReq; setting one list never updates
     * the other, so callers must fill the one their reader uses.
     */
    private List<CustomerReqModel> customersModel;

    // 预定渠道
    private String bookSources;
    // 预定标识位
    private String bookFlag;
    //可修改试订单信息
    private String modifyCustomer;
    //可修改试订单审批单
    private String modifyApproval;

    private String roomNo;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }


    public String getRefundType() {
        return refundType;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getBruleType() {
        return bruleType;
    }

    public String getBookRule() {
        return bookRule;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getPrepayRuleIds() {
        return prepayRuleIds;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getGuaranteeRuleIds() {
        return guaranteeRuleIds;
    }

    public Double getAverageDaily() {
        return averageDaily;
    }

    /**
     * Returns the Boolean as stored, so writing if (getIsGuarantee()) throws a
     * NullPointerException when the flag was never set.
     */
    public Boolean getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(Boolean isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getGuaranteeCost() {
        return guaranteeCost;
    }

    public void setGuaranteeCost(String guaranteeCost) {
        this.guaranteeCost = guaranteeCost;
    }

    public String getValueAddIds() {
        return valueAddIds;
    }

    public void setValueAddIds(String valueAddIds) {
        this.valueAddIds = valueAddIds;
    }

    public String getPlandId() {
        return plandId;
    }

    public Double getTotal() {
        return total;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public void setBruleType(String bruleType) {
        this.bruleType = bruleType;
    }

    public void setBookRule(String bookRule) {
        this.bookRule = bookRule;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setPrepayRuleIds(String prepayRuleIds) {
        this.prepayRuleIds = prepayRuleIds;
    }

    public void setGuaranteeRuleIds(String guaranteeRuleIds) {
        this.guaranteeRuleIds = guaranteeRuleIds;
    }

    public void setAverageDaily(Double averageDaily) {
        this.averageDaily = averageDaily;
    }

    public void setPlandId(String plandId) {
        this.plandId = plandId;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getCurrentalloment() {
        return currentalloment;
    }

    public void setCurrentalloment(String currentalloment) {
        this.currentalloment = currentalloment;
    }

    public String getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * The default applies only to null; a stored 0 or negative value is returned unchanged. For
     * example, new BookModel().getStart() gives 1100, and after setStart(900) it gives 900.
     */
    public Integer getStart() {
        return start == null ? 1100 : start;
    }

    /**
     * Passing null makes getStart fall back to 1100 again.
     */
    public void setStart(Integer start) {
        this.start = start;
    }


    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }


    public Integer getEndTime() {
        return endTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }


    public String getRateUnit() {
        return rateUnit;
    }

    public void setRateUnit(String rateUnit) {
        this.rateUnit = rateUnit;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result show
     * up in this model; it is null until set.
     */
    public List<CustomerReqModel> getCustomersModel() {
        return customersModel;
    }

    /**
     * Keeps the caller's reference without copying, so later edits to that list are seen here.
     */
    public void setCustomersModel(List<CustomerReqModel> customersModel) {
        this.customersModel = customersModel;
    }

    public String getViolateApruleRule() {
        return violateApruleRule;
    }

    public void setViolateApruleRule(String violateApruleRule) {
        this.violateApruleRule = violateApruleRule;
    }

    public String getOverMsgId() {
        return overMsgId;
    }

    public void setOverMsgId(String overMsgId) {
        this.overMsgId = overMsgId;
    }

    public Integer getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }

    public Integer getMinDays() {
        return minDays;
    }

    public void setMinDays(Integer minDays) {
        this.minDays = minDays;
    }

    public Integer getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(Integer maxDays) {
        this.maxDays = maxDays;
    }


    public String getBookSources() {
        return bookSources;
    }

    public void setBookSources(String bookSources) {
        this.bookSources = bookSources;
    }

    public String getBookFlag() {
        return bookFlag;
    }

    public void setBookFlag(String bookFlag) {
        this.bookFlag = bookFlag;
    }

    public String getModifyCustomer() {
        return modifyCustomer;
    }

    public void setModifyCustomer(String modifyCustomer) {
        this.modifyCustomer = modifyCustomer;
    }

    public String getModifyApproval() {
        return modifyApproval;
    }

    public void setModifyApproval(String modifyApproval) {
        this.modifyApproval = modifyApproval;
    }
}
