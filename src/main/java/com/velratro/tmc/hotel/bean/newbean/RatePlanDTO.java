/*
 * Describes one rate plan with its identifiers, rule id strings, booking limits, pricing and
 * refund fields, plus the list of RateDTO rows it holds. Most members only store values, and four
 * methods add behavior. getLowRate scans the rates for the smallest positive member amount, and
 * compareTo orders plans by averageRate. equals and hashCode treat two plans as equal when
 * platform, paymentType, breakfast, status, customerType and isGuarantee all match. As a result,
 * sets and maps collapse plans that differ only in other fields, such as id, planId or prices.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;
import java.util.List;

public class RatePlanDTO implements Serializable, Comparable<RatePlanDTO>{

	/**
	 * Pinned for serialization compatibility; serializing a plan also serializes its rates list,
	 * which works when the list implementation is serializable.
	 */
	private static final long serialVersionUID = -6998799250433141360L;
	private String id;
    private String roomNo;
    private String planId;
    private String hotelCode;
    private String planName;
    private String platform;
    private String hotelNo;
    private String hotelPltNo;
    private String roomTypeId;
    private Boolean status;
    private String suffixName;
    private String customerType;
    private Integer currentalloment;
    private Boolean instantConfirmation;
    private String paymentType ;
    private String bookingRuleIds;
    private String guaranteeRuleIds;
    private String prepayRuleIds;
    private String valueAddIds;
    private String drrRuleIds;
    private String refundRuleIds;
    private String havailPolicyIds;
    private String productTypes;
    private Boolean isLimittimesale;
    private Integer startTime;
    private Integer endTime;
    private Integer minAmount;
    private Integer daysMin;
    private Integer daysMax;
    private Integer advhoursMin;
    private Integer advHoursMax;
    private Boolean isGuarantee;
    private String guaranteeCost;
    private String productGroup;
    /**
     * Sort key for compareTo; while it is null, the plan compares as 0 against every other plan.
     */
    private Double averageRate;
    private Double totalRate;
    private String breakfast;
    private String planCode ;
    private String refundType ;
    private String refundTime ;
    private String refundDesc ;
    private Integer addBedPrice;
    private String settlement ;
    private String tags;
    private Integer maxCustomers;
    private Double coverCharge; 
    /**
     * Per-rate rows read by getLowRate; null is allowed and gives the same result as an empty
     * list.
     */
    private List<RateDTO> rates;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getRoomNo() {
        return roomNo;
    }
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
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
    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }
    public String getHotelPltNo() {
        return hotelPltNo;
    }
    public void setHotelPltNo(String hotelPltNo) {
        this.hotelPltNo = hotelPltNo;
    }
    public String getRoomTypeId() {
        return roomTypeId;
    }
    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
    public Boolean getStatus() {
        return status;
    }
    public void setStatus(Boolean status) {
        this.status = status;
    }
    public String getSuffixName() {
        return suffixName;
    }
    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }
    public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public String getCustomerType() {
        return customerType;
    }
    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }
    public Integer getCurrentalloment() {
        return currentalloment;
    }
    public void setCurrentalloment(Integer currentalloment) {
        this.currentalloment = currentalloment;
    }
    public Boolean getInstantConfirmation() {
        return instantConfirmation;
    }
    public void setInstantConfirmation(Boolean instantConfirmation) {
        this.instantConfirmation = instantConfirmation;
    }
    public String getPaymentType() {
        return paymentType;
    }
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    public String getBookingRuleIds() {
        return bookingRuleIds;
    }
    public void setBookingRuleIds(String bookingRuleIds) {
        this.bookingRuleIds = bookingRuleIds;
    }
    public String getGuaranteeRuleIds() {
        return guaranteeRuleIds;
    }
    public void setGuaranteeRuleIds(String guaranteeRuleIds) {
        this.guaranteeRuleIds = guaranteeRuleIds;
    }
    public String getPrepayRuleIds() {
        return prepayRuleIds;
    }
    public void setPrepayRuleIds(String prepayRuleIds) {
        this.prepayRuleIds = prepayRuleIds;
    }
    public String getValueAddIds() {
        return valueAddIds;
    }
    public void setValueAddIds(String valueAddIds) {
        this.valueAddIds = valueAddIds;
    }
    public String getDrrRuleIds() {
        return drrRuleIds;
    }
    public void setDrrRuleIds(String drrRuleIds) {
        this.drrRuleIds = drrRuleIds;
    }
    public String getRefundRuleIds() {
        return refundRuleIds;
    }
    public void setRefundRuleIds(String refundRuleIds) {
        this.refundRuleIds = refundRuleIds;
    }
    public String getHavailPolicyIds() {
        return havailPolicyIds;
    }
    public void setHavailPolicyIds(String havailPolicyIds) {
        this.havailPolicyIds = havailPolicyIds;
    }
    public String getProductTypes() {
        return productTypes;
    }
    public void setProductTypes(String productTypes) {
        this.productTypes = productTypes;
    }
    public Boolean getIsLimittimesale() {
        return isLimittimesale;
    }
    public void setIsLimittimesale(Boolean isLimittimesale) {
        this.isLimittimesale = isLimittimesale;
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
    public Integer getMinAmount() {
        return minAmount;
    }
    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }
    public Integer getDaysMin() {
        return daysMin;
    }
    public void setDaysMin(Integer daysMin) {
        this.daysMin = daysMin;
    }
    public Integer getDaysMax() {
        return daysMax;
    }
    public void setDaysMax(Integer daysMax) {
        this.daysMax = daysMax;
    }
    public Integer getAdvhoursMin() {
        return advhoursMin;
    }
    public void setAdvhoursMin(Integer advhoursMin) {
        this.advhoursMin = advhoursMin;
    }
    public Integer getAdvHoursMax() {
        return advHoursMax;
    }
    public void setAdvHoursMax(Integer advHoursMax) {
        this.advHoursMax = advHoursMax;
    }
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
    public String getProductGroup() {
        return productGroup;
    }
    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }
    public Double getAverageRate() {
        return averageRate;
    }
    public void setAverageRate(Double averageRate) {
        this.averageRate = averageRate;
    }
    public Double getTotalRate() {
        return totalRate;
    }
    public void setTotalRate(Double totalRate) {
        this.totalRate = totalRate;
    }
    public String getBreakfast() {
        return breakfast;
    }
    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
    public String getPlanCode() {
        return planCode;
    }
    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
    public String getRefundType() {
        return refundType;
    }
    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }
    public String getRefundTime() {
        return refundTime;
    }
    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
    public String getRefundDesc() {
        return refundDesc;
    }
    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
    public Integer getAddBedPrice() {
        return addBedPrice;
    }
    public void setAddBedPrice(Integer addBedPrice) {
        this.addBedPrice = addBedPrice;
    }
    public String getSettlement() {
        return settlement;
    }
    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }
    public String getTags() {
        return tags;
    }
    public void setTags(String tags) {
        this.tags = tags;
    }
    public Integer getMaxCustomers() {
        return maxCustomers;
    }
    public void setMaxCustomers(Integer maxCustomers) {
        this.maxCustomers = maxCustomers;
    }
    public Double getCoverCharge() {
        return coverCharge;
    }
    public void setCoverCharge(Double coverCharge) {
        this.coverCharge = coverCharge;
    }
    public List<RateDTO> getRates() {
        return rates;
    }
    public void setRates(List<RateDTO> rates) {
        this.rates = rates;
    }

    /**
     * Returns the smallest member amount among the rates, truncated to an int, and ignores amounts
     * below 1 once a positive one has been seen. A null or empty list gives 0. Trace with members
     * 0.0, 120.5 and 99.9: the first rate sets lowerPrice to 0. The second finds lowerPrice at 0
     * and takes 120. The third tests 120 > 99.9 and sets lowerPrice to 99.
     */
    public Integer getLowRate(){
    	// Starts at 0, which also serves as the not-yet-found marker tested inside the loop.
    	Integer lowerPrice = 0;
    	if(rates!=null){
		  for (RateDTO rate : rates){
			  // A value of zero or below means no usable price yet, so the current rate's member
			  // replaces it even if that member is also zero or negative; a later rate then
			  // replaces it again.
			  if(lowerPrice<=0){
				  // intValue truncates toward zero, for example 120.5 becomes 120.
				  lowerPrice = rate.getMember().intValue();
			  }
			  // Compares the int candidate against the full double, so a member of 99.5 does not
			  // replace 99, although it would truncate to the same value anyway. The positivity
			  // checks stop zero and negative members from displacing a positive result, and a
			  // member of 99.2 against a current 100 gives 99.
			  if(lowerPrice.intValue()>rate.getMember().doubleValue()&&rate.getMember()>0&&lowerPrice>0){
				  lowerPrice = rate.getMember().intValue();
			  }
		  }
    	}
    	// When no member reaches 1, the last rate's truncated member wins, because each
    	// non-positive value gets replaced; members 0.5 then -3 give -3, and a lone 0.5 gives 0.
    	return lowerPrice;
    }

    @Override
    public int compareTo(RatePlanDTO another) {
        if(this.getAverageRate()!=null&&another.getAverageRate()!=null)
        {
            return Double.compare(this.getAverageRate(),another.getAverageRate());
        }
        else
        {
            return 0;
        }
    }

    /**
     * Mixes the same six fields that equals compares, starting from 17 and multiplying by 37 at
     * each step, so equal plans get equal hashes. customerType and isGuarantee are skipped when
     * null. Platform, breakfast, status and paymentType are hashed directly and must be set before
     * the plan is hashed. Changing any of these six fields while the plan is a HashSet element or
     * HashMap key leaves it filed under its old hash.
     */
    public int hashCode(){
        int result = 17 ;
        result = 37*result+platform.hashCode();
        result = 37*result+breakfast.hashCode();
        result = 37*result+status.hashCode();
        if(customerType!=null)
            result = 37*result+customerType.hashCode();
        result = 37*result+paymentType.hashCode();
        if(isGuarantee!=null)
            result = 37*result+isGuarantee.hashCode();
        return result ;
    }

    public boolean equals(Object obj){

        if(obj==null) return false ;

        if(this==obj) return true ;
        if(!(obj instanceof RatePlanDTO)) return false ;

        RatePlanDTO dao1 = (RatePlanDTO) obj ;

        // Reads the argument's platform, paymentType, breakfast and status through getters that it
        // dereferences directly, so the argument must have those set; this object's own values may
        // be null without throwing. customerType and isGuarantee match when both sides are null or
        // when they are equal.
        if(dao1.getPlatform().equals(this.getPlatform())&&dao1.getPaymentType().equals(this.paymentType)
                &&dao1.getBreakfast().equals(this.breakfast)&&dao1.getStatus().equals(this.status)
                &&(dao1.getCustomerType()==null ? this.customerType==null : dao1.getCustomerType().equals(this.customerType))
                &&(dao1.getIsGuarantee()==null ? this.getIsGuarantee()==null : dao1.getIsGuarantee().equals(this.getIsGuarantee()))){
            return true ;
        }
        return false ;
    }

}
