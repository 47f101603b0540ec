/*
 * Read-only holder for an insurance product's code, name and price; nothing in the class assigns
 * them.
 */
package com.velratro.tmc.plane.bean;

/**
 * 航空保险产品
 */
public class InsuranceBean {
    private String code;
    private String name;
    private double price;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
