/*
 * Holds one prepayment rule as a serializable bean of get/set pairs. It ties the rule to a
 * platform and to hotelNo and hotelNoPlt, and carries date settings, before and after deduction
 * values, and two hour values. No method computes, validates or links fields: each setter stores
 * its argument and each getter returns it. toString, the only other behaviour, renders the fields
 * as a JSON-shaped string.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 *  预付规则 RulePrepay
 */
public class RulePrepayDTO implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized rules unreadable.
     */
    private static final long serialVersionUID = 7559894111122620530L;

    private Long id;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    private String platform;
    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private String hotelNo;
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    private String hotelNoPlt;
    public String getHotelNoPlt() {
        return hotelNoPlt;
    }
    public void setHotelNoPlt(String hotelNoPlt) {
        this.hotelNoPlt = hotelNoPlt;
    }

    /**
     * Kept as a Long, while RuleRefundDTO keeps refundruleId as a String, so moving an id between
     * the two needs an explicit parse or conversion.
     */
    private Long prepayruleId;
    public Long getPrepayruleId() {
        return prepayruleId;
    }
    public void setPrepayruleId(Long prepayruleId) {
        this.prepayruleId = prepayruleId;
    }

    private String description;
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The date fields are plain Strings stored without parsing. Their format, and whether dateEnd
     * falls after dateStart, are whatever the caller supplies.
     */
    private String dateType;
    public String getDateType() {
        return dateType;
    }
    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    private String dateStart;
    public String getDateStart() {
        return dateStart;
    }
    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    private String dateEnd;
    public String getDateEnd() {
        return dateEnd;
    }
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    private String weekSet;
    public String getWeekSet() {
        return weekSet;
    }
    public void setWeekSet(String weekSet) {
        this.weekSet = weekSet;
    }

    private String changeRule;
    public String getChangeRule() {
        return changeRule;
    }
    public void setChangeRule(String changeRule) {
        this.changeRule = changeRule;
    }

    private String dateNum;
    public String getDateNum() {
        return dateNum;
    }
    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    private String dateTime;
    public String getDateTime() {
        return dateTime;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * The before* and after* groups use the same three types: Integer fees, Float num and String
     * cashscalefirst. A Float holds about seven significant decimal digits, so a value like 0.1 is
     * stored approximately.
     */
    private Integer beforeDeductfees;
    public Integer getBeforeDeductfees() {
        return beforeDeductfees;
    }
    public void setBeforeDeductfees(Integer beforeDeductfees) {
        this.beforeDeductfees = beforeDeductfees;
    }

    private Float beforeDeductnum;
    public Float getBeforeDeductnum() {
        return beforeDeductnum;
    }
    public void setBeforeDeductnum(Float beforeDeductnum) {
        this.beforeDeductnum = beforeDeductnum;
    }

    private String beforeCashscalefirst;
    public String getBeforeCashscalefirst() {
        return beforeCashscalefirst;
    }
    public void setBeforeCashscalefirst(String beforeCashscalefirst) {
        this.beforeCashscalefirst = beforeCashscalefirst;
    }

    private Integer afterDeductfees;
    public Integer getAfterDeductfees() {
        return afterDeductfees;
    }
    public void setAfterDeductfees(Integer afterDeductfees) {
        this.afterDeductfees = afterDeductfees;
    }

    private Float afterDeductnum;
    public Float getAfterDeductnum() {
        return afterDeductnum;
    }
    public void setAfterDeductnum(Float afterDeductnum) {
        this.afterDeductnum = afterDeductnum;
    }

    private String afterCashscalefirst;
    public String getAfterCashscalefirst() {
        return afterCashscalefirst;
    }
    public void setAfterCashscalefirst(String afterCashscalefirst) {
        this.afterCashscalefirst = afterCashscalefirst;
    }

    /**
     * hour and hour2 are independent nullable Integers; nothing relates the two or bounds their
     * range.
     */
    private Integer hour;
    public Integer getHour() {
        return hour;
    }
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    private Integer hour2;
    public Integer getHour2() {
        return hour2;
    }
    public void setHour2(Integer hour2) {
        this.hour2 = hour2;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by hand, with String fields inside double quotes and numeric
        // wrappers bare. A null String therefore prints as "null" in quotes, while a null number
        // prints as bare null. For example, id=3 with platform unset gives
        // {"id":3,"platform":"null",...
        return "{" +
                "\"id\":" + id +
                ",\"platform\":\"" + platform + '\"' +
                ",\"hotelNo\":\"" + hotelNo + '\"' +
                ",\"hotelNoPlt\":\"" + hotelNoPlt + '\"' +
                ",\"prepayruleId\":" + prepayruleId +
                ",\"description\":\"" + description + '\"' +
                ",\"dateType\":\"" + dateType + '\"' +
                ",\"dateStart\":\"" + dateStart + '\"' +
                ",\"dateEnd\":\"" + dateEnd + '\"' +
                ",\"weekSet\":\"" + weekSet + '\"' +
                ",\"changeRule\":\"" + changeRule + '\"' +
                ",\"dateNum\":\"" + dateNum + '\"' +
                ",\"dateTime\":\"" + dateTime + '\"' +
                ",\"beforeDeductfees\":" + beforeDeductfees +
                ",\"beforeDeductnum\":" + beforeDeductnum +
                ",\"beforeCashscalefirst\":\"" + beforeCashscalefirst + '\"' +
                ",\"afterDeductfees\":" + afterDeductfees +
                ",\"afterDeductnum\":" + afterDeductnum +
                ",\"afterCashscalefirst\":\"" + afterCashscalefirst + '\"' +
                ",\"hour\":" + hour +
                ",\"hour2\":" + hour2 +
                '}';
    }
}
