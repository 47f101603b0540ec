/*
 * Declares an empty class with no fields or methods.
 */
package com.velratro.tmc.bean;

public class BannerImgsBean {
}
