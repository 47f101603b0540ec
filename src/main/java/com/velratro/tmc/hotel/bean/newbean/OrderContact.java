/*
 * Contact person of an order with name, mobile and email; all three are read-only here and null
 * until filled.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 订单联系人
 */
public class OrderContact implements Serializable {
    private static final long serialVersionUID = 630246985899912581L;
    private String name;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }
}
