/*
 * Serializable type for an order's invoice that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单发票
 */
public class OrderInvoice implements Serializable {
    private static final long serialVersionUID = 453066496331188077L;
}
