/*
 * Serializable result of a hotel balance payment, pairing an OrderPayRes payload with a signature
 * string; both are plain get/set properties.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 酒店余额支付的结果
 */
public class HotelOrderDoPayResult implements Serializable {
    private static final long serialVersionUID = -514803396900714754L;
    /**
     * 支付结果
     */
    OrderPayRes data;

    /**
     * 签名
     */
    String signature;

    /**
     * Prints the data field under the label OrderPayRes, with the signature first.
     */
    @Override
    public String toString() {
        return "HotelOrderDoPayResult{" +
                "signature='" + signature + '\'' +
                ", OrderPayRes=" + data +
                '}';
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public OrderPayRes getData() {
        return data;
    }

    public void setData(OrderPayRes data) {
        this.data = data;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
