/*
 * Serializable hotel detail used by the booking start payload and extended by list entries.
 * Facilities is a single comma-separated string that the facilities fragment splits into grid
 * cells, starRate is a digit string that HotelUtils maps to a star name, and images nest lists of
 * locations that each give a URL.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailDTO implements Serializable {
    private static final long serialVersionUID = 899697229102693482L;

    private String hotelNo;
    public String getHotelNo() {
        return hotelNo;
    }
    public void setHotelNo(String hotelNo) {
        this.hotelNo = hotelNo;
    }

    private String nameCn;
    public String getNameCn() {
        return nameCn;
    }
    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    private String addressCn;
    public String getAddressCn() {
        return addressCn;
    }

    private String starRate;
    public String getStarRate() {
        return starRate;
    }

    /**
     * Boxed Double, so a missing coordinate stays null and does not read as 0; the same holds for
     * longitude.
     */
    private Double latitude;
    public Double getLatitude() {
        return latitude;
    }

    private Double longitude;
    public Double getLongitude() {
        return longitude;
    }

    private String facilities;
    public String getFacilities() {
        return facilities;
    }
    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    private List<ImageDTO> images;
    public List<ImageDTO> getImages() {
        return images;
    }
    public void setImages(List<ImageDTO> images) {
        this.images = images;
    }

    private ServiceScoreDTO serviceScore;
    public ServiceScoreDTO getServiceScore() {
        return serviceScore;
    }
}
