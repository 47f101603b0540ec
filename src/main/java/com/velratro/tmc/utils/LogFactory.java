/*
 * Writes debug logs under one tag; a null message prints as "null".
 */
package com.velratro.tmc.utils;

import android.util.Log;

public class LogFactory {

    private static final String TAG = "tmc";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
