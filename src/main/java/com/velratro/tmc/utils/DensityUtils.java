/*
 * Converts dp to whole pixels by screen density, rounding half up.
 */
package com.velratro.tmc.utils;

public class DensityUtils {

    public static int dp2px(float dp) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
