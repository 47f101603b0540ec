/*
 * Request parameters for creating a hotel order: a token plus a nested book section holding
 * customer number, creator and signature. Both classes expose only setters, and nothing in them
 * reads the fields back.
 */
package com.velratro.tmc.hotel.bean;

/**
 * 酒店下单参数
 */
public class HotelCreateParamBean {

    private String velratro_token;
    private BookBean book;

    public void setVelratro_token(String velratro_token) {
        this.velratro_token = velratro_token;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    /**
     * Nested book section, filled field by field through its three setters and attached to the
     * outer object with setBook.
     */
    public static class BookBean {
        private String customerNo;
        private String createBy;
        private String signature;

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
