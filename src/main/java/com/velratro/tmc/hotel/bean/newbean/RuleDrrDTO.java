/*
 * Serializable type for a promotion rule that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 促销规则 RuleDrr
 */
public class RuleDrrDTO implements Serializable {
    private static final long serialVersionUID = 880446773458963695L;
}
