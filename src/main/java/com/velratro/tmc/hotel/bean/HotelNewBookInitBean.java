/*
 * Serializable data for starting a hotel booking, holding just the hotel detail, which has a
 * getter and no setter.
 */
package com.velratro.tmc.hotel.bean;

import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;
import java.io.Serializable;

/**
 * 酒店预订初始化
 */
public class HotelNewBookInitBean implements Serializable {
    private static final long serialVersionUID = 249474605203237704L;

    private HotelDetailDTO detail;
    public HotelDetailDTO getDetail() {
        return detail;
    }
}
