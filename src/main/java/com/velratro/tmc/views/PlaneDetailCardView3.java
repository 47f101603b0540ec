/*
 * Same flight card as its parent, built from the plane_view_detail_card3 layout instead.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;

import com.velratro.tmc.R;

/**
 * 信息确认页的航班卡片（返程）
 */
public class PlaneDetailCardView3 extends PlaneDetailCardView2 {

    public PlaneDetailCardView3(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.plane_view_detail_card3);
    }
}
