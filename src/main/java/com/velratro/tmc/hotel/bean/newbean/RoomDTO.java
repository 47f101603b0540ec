/*
 * Carries one room's data as a mutable bean that can be serialized and cloned. Plain get/set pairs
 * hold descriptive text, numeric values, two nested lists (adapters and rate plans) and five
 * boolean flags. Nothing is computed or validated: each setter stores its argument as given and
 * each getter returns the stored reference, so callers share the lists they pass in. toString
 * prints most fields as one line of text, and clone makes a shallow copy whose lists are the same
 * objects as the original's.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间
 *
 */
public class RoomDTO implements Serializable, Cloneable {

    /**
     * Fixed serialization version. Keeping it unchanged lets earlier serialized rooms still be
     * read back; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5513447662505259456L;

    /**
     * The primitive flags start at false on a new object and can never be null, so an unset flag
     * and an explicit false look the same.
     */
    private boolean isInfo = false;
    public boolean isInfo() {
        return isInfo;
    }

    /**
     * Returns this so it can start a chain, e.g. new RoomDTO().setInfo(true).setId(1L). The other
     * setters return void, so a chain ends at the first of them.
     */
    public RoomDTO setInfo(boolean info) {
        isInfo = info;
        return this;
    }

    private boolean isEnterprise = false;
    public boolean isEnterprise() {
        return isEnterprise;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    /**
     * The only flag that defaults to true: a room counts as out of stock until a caller calls
     * setOutOfStock(false).
     */
    private boolean isOutOfStock = true;//默认 无货

    public boolean isOutOfStock() {
        return isOutOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        isOutOfStock = outOfStock;
    }

    private boolean isD = false;
    public boolean isD() {
        return isD;
    }

    public void setD(boolean d) {
        isD = d;
    }

    private boolean isAgreement = false;
    public boolean isAgreement() {
        return isAgreement;
    }
    public void setAgreement(boolean agreement) {
        isAgreement = agreement;
    }

    /**
     * Wrapper-typed fields default to null, which toString prints as the text null. No setter
     * checks its value, so negatives and empty strings are kept as given.
     */
    private Long id;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    private String roomNo;
    public String getRoomNo() {
        return roomNo;
    }
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    private String rname;
    public String getRname() {
        return rname;
    }
    public void setRname(String rname) {
        this.rname = rname;
    }

    private String rnameEn;
    public String getRnameEn() {
        return rnameEn;
    }
    public void setRnameEn(String rnameEn) {
        this.rnameEn = rnameEn;
    }

    private String hotelNo;
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    private String floor;
    public String getFloor() {
        return floor;
    }
    public void setFloor(String floor) {
        this.floor = floor;
    }

    private String broadNet;
    public String getBroadNet() {
        return broadNet;
    }
    public void setBroadNet(String broadNet) {
        this.broadNet = broadNet;
    }

    private Integer capacity;
    public Integer getCapacity() {
        return capacity;
    }
    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    private String bedDesc;
    public String getBedDesc() {
        return bedDesc;
    }
    public void setBedDesc(String bedDesc) {
        this.bedDesc = bedDesc;
    }

    private String bedDescEn;
    public String getBedDescEn() {
        return bedDescEn;
    }
    public void setBedDescEn(String bedDescEn) {
        this.bedDescEn = bedDescEn;
    }

    private String descCn;
    public String getDescCn() {
        return descCn;
    }
    public void setDescCn(String descCn) {
        this.descCn = descCn;
    }

    private String descEn;
    public String getDescEn() {
        return descEn;
    }
    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    private String comments;
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }

    private String facilities;
    public String getFacilities() {
        return facilities;
    }
    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    private Integer amount;
    public Integer getAmount() {
        return amount;
    }
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    private String imageUrl;
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String windows;
    public String getWindows() {
        return windows;
    }
    public void setWindows(String windows) {
        this.windows = windows;
    }

    private String addbed;
    public String getAddbed() {
        return addbed;
    }
    public void setAddbed(String addbed) {
        this.addbed = addbed;
    }

    private Double networkCharge;
    public Double getNetworkCharge() {
        return networkCharge;
    }
    public void setNetworkCharge(Double networkCharge) {
        this.networkCharge = networkCharge;
    }

    private String area;
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }

    private String facilitiesCn;
    public String getFacilitiesCn() {
        return facilitiesCn;
    }
    public void setFacilitiesCn(String facilitiesCn) {
        this.facilitiesCn = facilitiesCn;
    }

    private String facilitiesEn;
    public String getFacilitiesEn() {
        return facilitiesEn;
    }
    public void setFacilitiesEn(String facilitiesEn) {
        this.facilitiesEn = facilitiesEn;
    }

    /**
     * For Java serialization of a room to succeed, the list elements must also be Serializable;
     * otherwise writing the room throws NotSerializableException. The setter keeps the caller's
     * list object, so later changes to it show through getAdapters.
     */
    private List<RoomAdapterDTO> adapters;
    public List<RoomAdapterDTO> getAdapters() {
        return adapters;
    }
    public void setAdapters(List<RoomAdapterDTO> adapters) {
        this.adapters = adapters;
    }

    /**
     * Same rules as adapters: the elements must be serializable, and the stored reference is the
     * caller's list, which clone also shares.
     */
    private List<RatePlanDTO> rateplans;
    public List<RatePlanDTO> getRateplans() {
        return rateplans;
    }
    public void setRateplans(List<RatePlanDTO> rateplans) {
        this.rateplans = rateplans;
    }

    /**
     * Stored only as passed. Nothing here derives it from rateplans, so it stays null until a
     * caller sets it.
     */
    private Double lowAverage;
    public Double getLowAverage() {
        return lowAverage;
    }
    public void setLowAverage(Double lowAverage) {
        this.lowAverage = lowAverage;
    }

    @Override
    public String toString() {
        // Builds single-line text, not JSON: strings are wrapped in single quotes and lists use
        // their own toString. With id=7, rname="A" and the rest unset, the output starts
        // RoomDTO{id=7, roomNo='null', rname='A'. The only flag printed is isAgreement; isInfo,
        // isEnterprise, isOutOfStock and isD are left out.
        return "RoomDTO{" +
                "id=" + id +
                ", roomNo='" + roomNo + '\'' +
                ", rname='" + rname + '\'' +
                ", rnameEn='" + rnameEn + '\'' +
                ", hotelNo='" + hotelNo + '\'' +
                ", floor='" + floor + '\'' +
                ", broadNet='" + broadNet + '\'' +
                ", capacity=" + capacity +
                ", bedDesc='" + bedDesc + '\'' +
                ", bedDescEn='" + bedDescEn + '\'' +
                ", descCn='" + descCn + '\'' +
                ", descEn='" + descEn + '\'' +
                ", comments='" + comments + '\'' +
                ", facilities='" + facilities + '\'' +
                ", amount=" + amount +
                ", imageUrl='" + imageUrl + '\'' +
                ", windows='" + windows + '\'' +
                ", addbed='" + addbed + '\'' +
                ", networkCharge=" + networkCharge +
                ", area='" + area + '\'' +
                ", facilitiesCn='" + facilitiesCn + '\'' +
                ", facilitiesEn='" + facilitiesEn + '\'' +
                ", adapters=" + adapters +
                ", rateplans=" + rateplans +
                ", lowAverage=" + lowAverage +
                ", isAgreement=" + isAgreement +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the clone and the original share the same
        // adapters and rateplans lists. Because the class implements Cloneable, the declared
        // CloneNotSupportedException is not thrown here.
        return super.clone();
    }
}
