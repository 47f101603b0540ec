/*
 * Serializable payload of a hotel booking confirmation: the shared booking model, the chosen room,
 * the session token and similar earlier orders. Only the booking model and the token can be
 * changed through setters; room and similar orders are read-only here.
 */
package com.velratro.tmc.hotel.bean;

import com.velratro.tmc.common.bean.newModel.BookModel;
import com.velratro.tmc.hotel.bean.newbean.RoomDTO;
import java.io.Serializable;
import java.util.List;

/**
 * 酒店预订确认
 */
public class HotelNewBookConfirmBean implements Serializable {
    private static final long serialVersionUID = 480066929427797952L;

    private BookModel bookModel;
    public BookModel getBookModel() {
        return bookModel;
    }
    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

    private RoomDTO room;
    public RoomDTO getRoom() {
        return room;
    }

    private String velratro_token;
    public String getVelratro_token() {
        return velratro_token;
    }
    public void setVelratro_token(String velratro_token) {
        this.velratro_token = velratro_token;
    }

    /**
     * No default list is created, so this stays null when the payload carries no similar orders.
     */
    private List<SimilarityOrderModel> similarOrders;

    public List<SimilarityOrderModel> getSimilarOrders() {
        return similarOrders;
    }
}
