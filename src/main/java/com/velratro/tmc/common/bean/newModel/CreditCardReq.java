/*
 * Credit card data: number, CVV, expiry year and month, holder name, and ID type and number. Every
 * field has a setter only, so the caller fills the object and only whatever serializes it reads it
 * back.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 信用卡
 */
public class CreditCardReq implements Serializable {
    private static final long serialVersionUID = 566336348916122543L;

    private String number;
    public void setNumber(String number) {
        this.number = number;
    }

    private String cvv;
    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * The expiry year and month are kept as separate strings; no format is checked here.
     */
    private String expirationYear;
    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    private String expirationMonth;
    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    private String holderName;
    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    private String idType;
    public void setIdType(String idType) {
        this.idType = idType;
    }

    private String idNo;
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
