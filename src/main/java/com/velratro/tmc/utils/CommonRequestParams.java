/*
 * Signs a request JSON string as its lowercase 32-character MD5 hex digest through
 * AppUtils.getMD5.
 */
package com.velratro.tmc.utils;

public class CommonRequestParams {

    public static String getSign(String json) {
        return AppUtils.getMD5(json);
    }
}
