/*
 * Keeps the Context given at construction in a protected field for subclasses.
 */
package com.velratro.tmc.p;

import android.content.Context;

public class BaseP {
    protected Context context;

    public BaseP(Context context) {
        this.context = context;
    }
}
