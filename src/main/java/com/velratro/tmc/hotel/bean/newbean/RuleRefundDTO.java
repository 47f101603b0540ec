/*
 * Holds one refund rule as a serializable bean. Its fields cover the platform and hotel numbers, a
 * rule id and type, a date range, a priority, relative and absolute timing values, and deduction
 * settings, each with a plain getter and setter. Nothing is computed or checked here. toString is
 * the only method that reads several fields together, writing them into a JSON-shaped string.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 *  退款规则 RuleRefund
 *
 */
public class RuleRefundDTO implements Serializable {
    /**
     * Fixed serialization version. Keep it unchanged while fields change compatibly so that rules
     * serialized earlier stay readable.
     */
    private static final long serialVersionUID = 3647689268550869877L;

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
     * Kept as a String, unlike the Long id, so toString prints it in quotes.
     */
    private String refundruleId;
    public String getRefundruleId() {
        return refundruleId;
    }
    public void setRefundruleId(String refundruleId) {
        this.refundruleId = refundruleId;
    }

    private String ruleType;
    public String getRuleType() {
        return ruleType;
    }
    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * startDate, endDate and absoluteDate are raw Strings stored without parsing, so their format
     * and ordering depend entirely on the caller.
     */
    private String startDate;
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private String endDate;
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Nullable Integer with no default. Code that compares priorities must handle null itself,
     * because unboxing null throws NullPointerException.
     */
    private Integer priority;
    public Integer getPriority() {
        return priority;
    }
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    private String relativeDatetype;
    public String getRelativeDatetype() {
        return relativeDatetype;
    }
    public void setRelativeDatetype(String relativeDatetype) {
        this.relativeDatetype = relativeDatetype;
    }

    private Integer relativeMinute;
    public Integer getRelativeMinute() {
        return relativeMinute;
    }
    public void setRelativeMinute(Integer relativeMinute) {
        this.relativeMinute = relativeMinute;
    }

    private String absoluteDate;
    public String getAbsoluteDate() {
        return absoluteDate;
    }
    public void setAbsoluteDate(String absoluteDate) {
        this.absoluteDate = absoluteDate;
    }

    private String deductBasetype;
    public String getDeductBasetype() {
        return deductBasetype;
    }
    public void setDeductBasetype(String deductBasetype) {
        this.deductBasetype = deductBasetype;
    }

    /**
     * Held as a Long, so only whole numbers fit; a fractional value such as 12.5 cannot be stored.
     */
    private Long deductPercent;
    public Long getDeductPercent() {
        return deductPercent;
    }
    public void setDeductPercent(Long deductPercent) {
        this.deductPercent = deductPercent;
    }

    private String describe;
    public String getDescribe() {
        return describe;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }


    @Override
    public String toString() {
        // Same hand-built JSON shape as the prepay rule: strings are quoted and numbers bare. For
        // example, priority=2 with describe unset prints "priority":2 and, at the end,
        // "describe":"null"}.
        return "{" +
                "\"id\":" + id +
                ",\"platform\":\"" + platform + '\"' +
                ",\"hotelNo\":\"" + hotelNo + '\"' +
                ",\"hotelNoPlt\":\"" + hotelNoPlt + '\"' +
                ",\"refundruleId\":\"" + refundruleId + '\"' +
                ",\"ruleType\":\"" + ruleType + '\"' +
                ",\"startDate\":\"" + startDate + '\"' +
                ",\"endDate\":\"" + endDate + '\"' +
                ",\"priority\":" + priority +
                ",\"relativeDatetype\":\"" + relativeDatetype + '\"' +
                ",\"relativeMinute\":" + relativeMinute +
                ",\"absoluteDate\":\"" + absoluteDate + '\"' +
                ",\"deductBasetype\":\"" + deductBasetype + '\"' +
                ",\"deductPercent\":" + deductPercent +
                ",\"describe\":\"" + describe + '\"' +
                '}';
    }
}
