/*
 * Three view callbacks for the hotel detail screen: update the view, set data and report an error
 * message.
 */
package com.velratro.tmc.hotel.interfaces;

public interface ViewManager_hoteldetail {
    void updateView();

    void setData();

    void setErrorPolicy(String msg);
}
