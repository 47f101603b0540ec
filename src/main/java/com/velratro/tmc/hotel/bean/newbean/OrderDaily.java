/*
 * Serializable type for an order's daily room rate with no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单每日房价
 */
public class OrderDaily implements Serializable {
    private static final long serialVersionUID = 862857047331743378L;
}
