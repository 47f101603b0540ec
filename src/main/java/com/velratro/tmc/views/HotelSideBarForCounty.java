/*
 * The side bar's list without the hot entry: overriding getLetters changes drawing and touch
 * mapping together. Only the XML constructor is declared.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;

/** letter index for the country list (no hot group) */
public class HotelSideBarForCounty extends HotelSideBar {

    /**
     * Hides the parent's private array; the parent reads only through getLetters.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public HotelSideBarForCounty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getLetters() {
        return LETTERS;
    }
}
