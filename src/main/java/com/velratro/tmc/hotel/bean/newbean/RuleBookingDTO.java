/*
 * Serializable type for a booking rule that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 预订规则 RuleBooking
 */
public class RuleBookingDTO implements Serializable {
    private static final long serialVersionUID = 511781726531946685L;
}
