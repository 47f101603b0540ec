/*
 * Holds a hotel's service statistics as a serializable bean: several score and rate values kept as
 * Strings and three review counts kept as Integers, each with a plain getter and setter. toString
 * is the only method that combines fields, writing them into a JSON-shaped string.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 售后服务评分 ServiceScore
 *
 */
public class ServiceScoreDTO implements Serializable {
    /**
     * Fixed serialization version; changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 5359242686269353518L;

    private Long id;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    private String hotelNo;
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    /**
     * Scores and rates are Strings, so no numeric range or format is enforced and they must be
     * parsed before numeric comparison. Compared as text, "10" sorts before "9.5" because '1'
     * precedes '9'.
     */
    private String summaryRate;
    public String getSummaryRate() {
        return summaryRate;
    }
    public void setSummaryRate(String summaryRate) {
        this.summaryRate = summaryRate;
    }

    private String confirmScore;
    public String getConfirmScore() {
        return confirmScore;
    }
    public void setConfirmScore(String confirmScore) {
        this.confirmScore = confirmScore;
    }

    private String successScore;
    public String getSuccessScore() {
        return successScore;
    }
    public void setSuccessScore(String successScore) {
        this.successScore = successScore;
    }

    private String successRate;
    public String getSuccessRate() {
        return successRate;
    }
    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    private String complaintScore;
    public String getComplaintScore() {
        return complaintScore;
    }
    public void setComplaintScore(String complaintScore) {
        this.complaintScore = complaintScore;
    }

    private String complaintRate;
    public String getComplaintRate() {
        return complaintRate;
    }
    public void setComplaintRate(String complaintRate) {
        this.complaintRate = complaintRate;
    }

    /**
     * The three counts are set independently. Nothing checks them against each other or rejects
     * negative values, and each may be null.
     */
    private Integer reviewCount;
    public Integer getReviewCount() {
        return reviewCount;
    }
    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    private Integer reviewGood;
    public Integer getReviewGood() {
        return reviewGood;
    }
    public void setReviewGood(Integer reviewGood) {
        this.reviewGood = reviewGood;
    }

    private Integer reviewPoor;
    public Integer getReviewPoor() {
        return reviewPoor;
    }
    public void setReviewPoor(Integer reviewPoor) {
        this.reviewPoor = reviewPoor;
    }

    /**
     * A String, unlike the Integer counts above, so it appears quoted in toString.
     */
    private String reviewScore;
    public String getReviewScore() {
        return reviewScore;
    }
    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    @Override
    public String toString() {
        // Hand-built JSON shape with the String fields quoted and the counts bare. For example,
        // reviewCount=12 with reviewScore unset prints "reviewCount":12 and later
        // "reviewScore":"null".
        return "{" +
                "\"id\":" + id +
                ",\"hotelNo\":\"" + hotelNo + '\"' +
                ",\"summaryRate\":\"" + summaryRate + '\"' +
                ",\"confirmScore\":\"" + confirmScore + '\"' +
                ",\"successScore\":\"" + successScore + '\"' +
                ",\"successRate\":\"" + successRate + '\"' +
                ",\"complaintScore\":\"" + complaintScore + '\"' +
                ",\"complaintRate\":\"" + complaintRate + '\"' +
                ",\"reviewCount\":" + reviewCount +
                ",\"reviewGood\":" + reviewGood +
                ",\"reviewPoor\":" + reviewPoor +
                ",\"reviewScore\":\"" + reviewScore + '\"' +
                '}';
    }
}
