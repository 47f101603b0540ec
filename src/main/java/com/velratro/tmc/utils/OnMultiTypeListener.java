/*
 * Passes a click to onOneClick only when 500 ms have passed since the last accepted one;
 * subclasses override onOneClick.
 */
package com.velratro.tmc.utils;

import android.os.SystemClock;
import android.view.View;

/** click listener that lets one click through per interval */
public class OnMultiTypeListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // uptimeMillis is not changed by clock resets, and a lastClick of 0 lets the first click
        // through.
        if (lastClick == 0 || now - lastClick >= INTERVAL) {
            lastClick = now;
            onOneClick(v);
        }
    }

    public void onOneClick(View v) {
    }
}
