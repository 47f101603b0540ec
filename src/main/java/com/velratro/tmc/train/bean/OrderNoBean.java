/*
 * Read-only holder for a list of order-number strings, exposed through one getter and no setter.
 */
package com.velratro.tmc.train.bean;

import java.util.List;

/**
 * 下单返回的订单号
 */
public class OrderNoBean {
    private List<String> orderNo;

    public List<String> getOrderNo() {
        return orderNo;
    }
}
