/*
 * Serializable type for a value-added service that declares no fields.
 */
package com.velratro.tmc.hotel.bean.newbean;

import java.io.Serializable;

/**
 * 增值服务 ValueAdd
 */
public class ValueAddDTO implements Serializable {
    private static final long serialVersionUID = 595751603228048393L;
}
