/*
 * Serializable order-creation request that gathers hotel, stay, pricing, approval, invoice,
 * payment card, contact, customer, nightly rate and value-add data in plain fields. Every method
 * is a getter or setter that reads or writes one field directly, with no checks, defaults or
 * copying, so the caller decides which fields to fill. Nested objects and lists are held by
 * reference, and boxed number and Boolean fields stay null until set. BookModel extends this class
 * with booking-rule fields.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;
import java.util.List;

public class OrderCreateReq extends BaseRes implements Serializable {

    /**
     * Fixed serialization version; if it changes, instances serialized under the old value can no
     * longer be deserialized into this class.
     */
    private static final long serialVersionUID = -2076389861629612643L;

    /**
     * The identifiers and codes below are free-form strings; no method here checks their format,
     * length or presence.
     */
    private String hotelNo;
    private String planCode;
    private String planName;
    /**
     * checkIn and checkOut are kept as text without parsing, so whoever fills them sets the
     * format, and this class never compares the two.
     */
    private String checkIn;
    private String checkOut;
    private String travelNo;

    private String customerNo;

    private String travelReason;
    private String custOrderNo;
    private String feeType;
    /**
     * Left null until setIsDomc is called; unboxing getIsDomc() while it is null throws a
     * NullPointerException.
     */
    private Boolean isDomc;
    private String customerType;
    /**
     * roomCount and capcity are Integer, so an unfilled count reads as null, not 0, and arithmetic
     * on them needs a null check first.
     */
    private Integer roomCount;
    private Integer capcity;
    private String orderSource;

    private String supply;

    /**
     * earliestCheckTime and latestCheckTime are plain strings, not parsed times, so ordering or
     * range checks must be done by the caller.
     */
    private String earliestCheckTime;
    private String latestCheckTime;
    private String currency;
    /**
     * Money amounts are Double, default to null and are stored exactly as passed, with no rounding
     * and no link to the currency field.
     */
    private Double totalRate;
    private Double guaranteeRate;
    private Double coverCharge;
    private String chargeMode;

    private String apprule;
    private String appRuleName;
    /**
     * apprStatus and isApproved are stored independently, so nothing here stops them from
     * disagreeing.
     */
    private Integer apprStatus;
    private Boolean isApproved;
    private Double overRate;
    private String overMsg;
    /**
     * Held by reference and null until set; an empty list and a null list are different states to
     * any reader.
     */
    private List<ApprovedReq> approvedReqs;

    private String remark;
    private String note;
    private String customerIPAddress;
    private String createBy;
    private Boolean isPltform;
    private String companyName;
    private String creater;
    private String toApproveder;
    private String createDepId;
    private String extend;
    private String overItem;

    private String language;
    private String platform;

    /**
     * Nested request objects are stored by reference, so changing one after setInvoice or
     * setCreditCard also changes what this request holds.
     */
    private InvoiceReq invoice;
    private CreditCardReq creditCard;

    private Boolean instantConfirmation;

    private String invoiceMode;

    /**
     * Because CustomerReqModel extends CustomerReq, this list can hold those entries too, yet
     * BookModel keeps a separate customersModel list that this field does not mirror.
     */
    private List<CustomerReq> customers;

    private ContactReq contact;

    private List<NightlyRateReq> rates;

    private List<OrderValueAddReq> valueAdds;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getHotelNo() {
        return hotelNo;
    }

    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public String getCustOrderNo() {
        return custOrderNo;
    }

    public void setCustOrderNo(String custOrderNo) {
        this.custOrderNo = custOrderNo;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * Bean tools that derive names from accessors see this property as isDomc, which matches the
     * field name.
     */
    public Boolean getIsDomc() {
        return isDomc;
    }

    public void setIsDomc(Boolean isDomc) {
        this.isDomc = isDomc;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public Integer getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public Integer getCapcity() {
        return capcity;
    }

    public void setCapcity(Integer capcity) {
        this.capcity = capcity;
    }

    public String getEarliestCheckTime() {
        return earliestCheckTime;
    }

    public void setEarliestCheckTime(String earliestCheckTime) {
        this.earliestCheckTime = earliestCheckTime;
    }

    public String getLatestCheckTime() {
        return latestCheckTime;
    }

    public void setLatestCheckTime(String latestCheckTime) {
        this.latestCheckTime = latestCheckTime;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(Double totalRate) {
        this.totalRate = totalRate;
    }

    public Double getGuaranteeRate() {
        return guaranteeRate;
    }

    public void setGuaranteeRate(Double guaranteeRate) {
        this.guaranteeRate = guaranteeRate;
    }

    public Double getCoverCharge() {
        return coverCharge;
    }

    public void setCoverCharge(Double coverCharge) {
        this.coverCharge = coverCharge;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public String getApprule() {
        return apprule;
    }

    public void setApprule(String apprule) {
        this.apprule = apprule;
    }

    public String getAppRuleName() {
        return appRuleName;
    }

    public void setAppRuleName(String appRuleName) {
        this.appRuleName = appRuleName;
    }

    public String getCreateDepId() {
        return createDepId;
    }

    public void setCreateDepId(String createDepId) {
        this.createDepId = createDepId;
    }

    /**
     * Returns the boxed value as stored, null when never set, so it cannot be used directly as a
     * condition without a null check.
     */
    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Integer getApprStatus() {
        return apprStatus;
    }

    public void setApprStatus(Integer apprStatus) {
        this.apprStatus = apprStatus;
    }

    public String getToApproveder() {
        return toApproveder;
    }

    public void setToApproveder(String toApproveder) {
        this.toApproveder = toApproveder;
    }

    public Double getOverRate() {
        return overRate;
    }

    public void setOverRate(Double overRate) {
        this.overRate = overRate;
    }

    public String getOverMsg() {
        return overMsg;
    }

    public void setOverMsg(String overMsg) {
        this.overMsg = overMsg;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this request.
     */
    public List<CustomerReq> getCustomers() {
        return customers;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here; passing null
     * clears the customers.
     */
    public void setCustomers(List<CustomerReq> customers) {
        this.customers = customers;
    }

    public ContactReq getContact() {
        return contact;
    }

    public void setContact(ContactReq contact) {
        this.contact = contact;
    }

    public InvoiceReq getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceReq invoice) {
        this.invoice = invoice;
    }

    public CreditCardReq getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCardReq creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * Returns the same list that setRates stored, or null if setRates was never called.
     */
    public List<NightlyRateReq> getRates() {
        return rates;
    }

    public void setRates(List<NightlyRateReq> rates) {
        this.rates = rates;
    }

    public List<ApprovedReq> getApprovedReqs() {
        return approvedReqs;
    }

    public void setApprovedReqs(List<ApprovedReq> approvedReqs) {
        this.approvedReqs = approvedReqs;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCustomerIPAddress() {
        return customerIPAddress;
    }

    public void setCustomerIPAddress(String customerIPAddress) {
        this.customerIPAddress = customerIPAddress;
    }

    /**
     * Returns null when unset; the getIsPltform and setIsPltform pair exposes this field under the
     * name isPltform.
     */
    public Boolean getIsPltform() {
        return isPltform;
    }

    public void setIsPltform(Boolean isPltform) {
        this.isPltform = isPltform;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getInstantConfirmation() {
        return instantConfirmation;
    }

    public void setInstantConfirmation(Boolean instantConfirmation) {
        this.instantConfirmation = instantConfirmation;
    }

    public String getInvoiceMode() {
        return invoiceMode;
    }

    public void setInvoiceMode(String invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    /**
     * Returns the live value-add list, so edits to it change this request directly.
     */
    public List<OrderValueAddReq> getValueAdds() {
        return valueAdds;
    }

    public void setValueAdds(List<OrderValueAddReq> valueAdds) {
        this.valueAdds = valueAdds;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public String getOverItem() {
        return overItem;
    }

    public void setOverItem(String overItem) {
        this.overItem = overItem;
    }
}
