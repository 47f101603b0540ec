/*
 * Serializable type for an order's guest that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单入住人
 */
public class OrderCustomer implements Serializable {
    private static final long serialVersionUID = 435971469945712645L;
}
