/*
 * Empty type with no fields or methods, so extending it adds nothing.
 */
package com.velratro.tmc.train.bean.requestbean;

public class BaseRequestBean {
}
