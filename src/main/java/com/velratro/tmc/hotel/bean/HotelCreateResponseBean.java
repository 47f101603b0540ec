/*
 * Serializable result of creating a hotel order, carrying only the order number as a string with
 * getter and setter.
 */
package com.velratro.tmc.hotel.bean;

import java.io.Serializable;

/**
 * 酒店下单结果
 */
public class HotelCreateResponseBean implements Serializable {
    private static final long serialVersionUID = 135396379955463696L;

    private String orderNo;
    public String getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
