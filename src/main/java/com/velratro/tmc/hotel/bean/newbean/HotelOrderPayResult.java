/*
 * Serializable payment parameters for a hotel order, wrapping only the shared booking model with
 * getter and setter.
 */
package com.velratro.tmc.hotel.bean.newbean;

import com.velratro.tmc.common.bean.newModel.BookModel;
import java.io.Serializable;

/**
 * 酒店订单支付参数
 */
public class HotelOrderPayResult implements Serializable {
    private static final long serialVersionUID = 466448437616961450L;

    private BookModel bookModel;
    public BookModel getBookModel() {
        return bookModel;
    }
    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }
}
