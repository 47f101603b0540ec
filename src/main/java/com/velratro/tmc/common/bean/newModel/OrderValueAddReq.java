/*
 * Empty Serializable type for value-added services, with a fixed serial id.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 增值服务
 */
public class OrderValueAddReq implements Serializable {
    private static final long serialVersionUID = 586411346672982180L;
}
