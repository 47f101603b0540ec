/*
 * Serializable type for a payment result that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 支付结果
 */
public class OrderPayRes implements Serializable {
    private static final long serialVersionUID = 189444297828844082L;
}
