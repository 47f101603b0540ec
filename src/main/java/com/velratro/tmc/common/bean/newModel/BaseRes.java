/*
 * Empty Serializable base class for responses, with a fixed serial version id.
 */
package com.velratro.tmc.common.bean.newModel;

import java.io.Serializable;

/**
 * 接口返回基类
 */
public class BaseRes implements Serializable {
    private static final long serialVersionUID = 807845807679216852L;
}
