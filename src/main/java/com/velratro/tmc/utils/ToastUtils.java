/*
 * Shows a short toast through the application context from Utils, so no activity is needed.
 */
package com.velratro.tmc.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showTextToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
