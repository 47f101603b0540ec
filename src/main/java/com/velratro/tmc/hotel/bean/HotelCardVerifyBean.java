/*
 * Serializable holder for a card check result, with a valid flag that can only be read and a cvv
 * flag that can be read and set.
 */
package com.velratro.tmc.hotel.bean;

import java.io.Serializable;

/**
 * 信用卡校验结果
 */
public class HotelCardVerifyBean implements Serializable {
    private static final long serialVersionUID = 685844648948221641L;

    private boolean valid;
    public boolean isValid() {
        return valid;
    }

    private boolean cvv;
    public boolean isCvv() {
        return cvv;
    }
    public void setCvv(boolean cvv) {
        this.cvv = cvv;
    }
}
