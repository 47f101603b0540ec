/*
 * Serializable holder of one lowest price as a double, which reads 0.0 until it is set.
 */
package com.velratro.tmc.plane.bean;

import java.io.Serializable;

/**
 * 机票最低价格对象
 */

public class PlaneLowPriceBean implements Serializable {
    private double lowestPrice;

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
