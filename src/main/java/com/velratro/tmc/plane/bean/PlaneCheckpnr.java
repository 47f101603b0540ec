/*
 * Serializable holder for a PNR number with its booked fare, tax and fuel surcharge, all strings
 * set and read through plain accessors.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;

public class PlaneCheckpnr implements Serializable {
    private String pnrno;// PNR编号
    /**
     * The amounts are strings, not numbers; a caller adding fare, tax and fuel surcharge must
     * parse each one and handle null or empty values first.
     */
    private String bookPirce;// 票面价
    private String bookTax;// 税费
    private String bookFuelTax;// 燃料附加费

    public String getPnrno() {
        return pnrno;
    }

    public void setPnrno(String pnrno) {
        this.pnrno = pnrno;
    }

    public String getBookPirce() {
        return bookPirce;
    }

    public void setBookPirce(String bookPirce) {
        this.bookPirce = bookPirce;
    }

    public String getBookTax() {
        return bookTax;
    }

    public void setBookTax(String bookTax) {
        this.bookTax = bookTax;
    }

    public String getBookFuelTax() {
        return bookFuelTax;
    }

    public void setBookFuelTax(String bookFuelTax) {
        this.bookFuelTax = bookFuelTax;
    }
}
