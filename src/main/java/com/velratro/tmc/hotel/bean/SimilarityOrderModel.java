/*
 * One earlier order resembling the booking in progress, kept as plain strings for display: guests,
 * check-in and check-out dates, hotel name and room name. It travels as an entry of the
 * similar-orders list in the booking confirmation, and every field has a getter and setter. Dates
 * stay as strings, so no date format is checked here.
 */
package com.velratro.tmc.hotel.bean;

import java.io.Serializable;

/**
 * 相似订单
 */
public class SimilarityOrderModel implements Serializable {
    private static final long serialVersionUID = 547830910140592686L;

    private String guests;
    public String getGuests() {
        return guests;
    }
    public void setGuests(String guests) {
        this.guests = guests;
    }

    private String checkIn;
    public String getCheckIn() {
        return checkIn;
    }
    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    private String checkOut;
    public String getCheckOut() {
        return checkOut;
    }
    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    private String hotelName;
    public String getHotelName() {
        return hotelName;
    }
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    private String roomName;
    public String getRoomName() {
        return roomName;
    }
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
