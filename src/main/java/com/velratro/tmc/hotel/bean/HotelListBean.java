/*
 * A hotel list entry: every hotel detail field plus the lowest price to display.
 */
package com.velratro.tmc.hotel.bean;

import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;

/**
 * 酒店列表项: 酒店信息与最低价
 */
public class HotelListBean extends HotelDetailDTO {
    private double lowPrice;

    public double getLowPrice() {
        return lowPrice;
    }
}
