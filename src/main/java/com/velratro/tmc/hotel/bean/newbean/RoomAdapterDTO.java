/*
 * Carries one serializable mapping row that ties a roomNo to a platform, a roomPltId and a
 * hotelPltNo, together with a pltStatus flag and an integer breakfastFree value. It exposes these
 * through plain getters and setters and a JSON-shaped toString.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

public class RoomAdapterDTO implements Serializable{

	/**
	 * Pinned so stored or transmitted instances stay compatible across builds; changing it breaks
	 * deserialization of existing streams.
	 */
	private static final long serialVersionUID = 6167343323354196215L;
	private Long id;
    private String roomNo;
    private String platform;
    private String roomPltId;
    private String hotelPltNo;
    private Boolean pltStatus;
    private Integer breakfastFree;
    
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getRoomNo() {
        return roomNo;
    }
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    public String getRoomPltId() {
        return roomPltId;
    }
    public void setRoomPltId(String roomPltId) {
        this.roomPltId = roomPltId;
    }
    public String getHotelPltNo() {
        return hotelPltNo;
    }
    public void setHotelPltNo(String hotelPltNo) {
        this.hotelPltNo = hotelPltNo;
    }
    public Boolean getPltStatus() {
        return pltStatus;
    }
    public void setPltStatus(Boolean pltStatus) {
        this.pltStatus = pltStatus;
    }
    public Integer getBreakfastFree() {
        return breakfastFree;
    }
    public void setBreakfastFree(Integer breakfastFree) {
        this.breakfastFree = breakfastFree;
    }
    /**
     * Emits JSON-shaped text in the same style as RateDTO. String fields go in quotes, so unset
     * ones print as "null", while id, pltStatus and breakfastFree print bare, for example
     * "pltStatus":null when unset.
     */
    @Override
    public String toString() {
        return "{" +
            "\"id\":" + id +
            ",\"roomNo\":\"" + roomNo + "\"" +
            ",\"platform\":\"" + platform + "\"" +
            ",\"roomPltId\":\"" + roomPltId + "\"" +
            ",\"hotelPltNo\":\"" + hotelPltNo + "\"" +
            ",\"pltStatus\":" + pltStatus +
            ",\"breakfastFree\":" + breakfastFree +
            '}';
    }
}
