/*
 * A vertical LinearLayout with no behaviour of its own, so its children come from XML. Only the
 * XML constructor exists.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 酒店订单卡片
 */
public class HotelDetailCardView extends LinearLayout {

    public HotelDetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
