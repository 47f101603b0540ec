package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** ListView of the selected-people pop-ups (height set by the caller) */
public class MyListView2 extends ListView {

    public MyListView2(Context context) {
        super(context);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
