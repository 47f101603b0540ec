/*
 * Carries one serializable rate row: platform, hotel and room identifiers, a rate plan id, a date
 * string, member and cost amounts, a status flag, add-bed and availability counts, confirmation
 * fields, payment type and rate code. Every accessor only stores or returns its field, with no
 * validation or defaulting, so each wrapper field stays null until it is set. RatePlanDTO keeps a
 * list of these rows and reads member from each one to work out its lowest rate. toString renders
 * the fields as JSON-shaped text.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

public class RateDTO implements Serializable {

	/**
	 * Pinned so previously serialized rates keep deserializing; change it only when breaking that
	 * compatibility is intended.
	 */
	private static final long serialVersionUID = 7484074052367946614L;
	private Long id;
    private String platform;
    private String hotelNo;
    private String hotelPltNo;
    private String roomNo;
    private String ratePlanId;
    private String date;
    private Double member;
    private Double cost;
    private Boolean status;
    private Integer addbed;
    private Boolean instantConfirmation;
    private Integer instantConfirmcount;
    private Integer availableRooms;
    private String paymentType;
    private String rateCode;

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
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
    public String getRoomNo() {
        return roomNo;
    }
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
    public String getRatePlanId() {
        return ratePlanId;
    }
    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    /**
     * RatePlanDTO.getLowRate unboxes this value for every rate in its list, so rates placed in
     * that list need a non-null member.
     */
    public Double getMember() {
        return member;
    }
    public void setMember(Double member) {
        this.member = member;
    }
    public Double getCost() {
        return cost;
    }
    public void setCost(Double cost) {
        this.cost = cost;
    }
    public Boolean getStatus() {
        return status;
    }
    public void setStatus(Boolean status) {
        this.status = status;
    }
    public Integer getAddbed() {
        return addbed;
    }
    public void setAddbed(Integer addbed) {
        this.addbed = addbed;
    }
    public Boolean getInstantConfirmation() {
        return instantConfirmation;
    }
    public void setInstantConfirmation(Boolean instantConfirmation) {
        this.instantConfirmation = instantConfirmation;
    }
    public Integer getInstantConfirmcount() {
        return instantConfirmcount;
    }
    public void setInstantConfirmcount(Integer instantConfirmcount) {
        this.instantConfirmcount = instantConfirmcount;
    }
    public Integer getAvailableRooms() {
        return availableRooms;
    }
    public void setAvailableRooms(Integer availableRooms) {
        this.availableRooms = availableRooms;
    }
    public String getPaymentType() {
        return paymentType;
    }
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    public String getRateCode() {
        return rateCode;
    }
    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }
    /**
     * Builds JSON-shaped text by concatenation: string fields are wrapped in quotes, while numbers
     * and booleans are written bare. An unset string field therefore prints as the quoted text
     * "null", but an unset Double, Integer or Boolean prints as a bare null. For example, an unset
     * date gives "date":"null", while an unset member gives "member":null.
     */
    @Override
    public String toString() {
        return "{" +
            "\"id\":" + id +
            ",\"platform\":\"" + platform + "\"" +
            ",\"hotelNo\":\"" + hotelNo + "\"" +
            ",\"hotelPltNo\":\"" + hotelPltNo + "\"" +
            ",\"roomNo\":\"" + roomNo + "\"" +
            ",\"ratePlanId\":\"" + ratePlanId + "\"" +
            ",\"date\":\"" + date + "\"" +
            ",\"member\":" + member +
            ",\"cost\":" + cost +
            ",\"status\":" + status +
            ",\"addbed\":" + addbed +
            ",\"instantConfirmation\":" + instantConfirmation +
            ",\"instantConfirmcount\":" + instantConfirmcount +
            ",\"availableRooms\":" + availableRooms +
            ",\"paymentType\":\"" + paymentType + "\"" +
            ",\"rateCode\":\"" + rateCode + "\"" +
            '}';
    }
}
