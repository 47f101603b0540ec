/*
 * Serializable type for an order's credit card that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单信用卡
 */
public class OrderCreditcard implements Serializable {
    private static final long serialVersionUID = 309335702697108173L;
}
