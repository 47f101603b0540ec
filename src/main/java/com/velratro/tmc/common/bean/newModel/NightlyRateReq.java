/*
 * Empty Serializable type for nightly rates, with a fixed serial id.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 每晚房价
 */
public class NightlyRateReq implements Serializable {
    private static final long serialVersionUID = 387271152634292699L;
}
