/*
 * Serializable type for an order's value-added service, declaring no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单增值服务
 */
public class OrderValueAdd implements Serializable {
    private static final long serialVersionUID = 602175645773245708L;
}
