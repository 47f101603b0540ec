/*
 * Shows a list of string choices in a popup that drops down below an anchor view, as wide as the
 * given width and as tall as its rows. The adapter gets the items and the selected index. Taps go
 * straight to the caller's listener, and nothing here dismisses the popup on a tap.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velratro.tmc.approve.adapter.PopupListViewAdapter;

import java.util.ArrayList;

/** drop-down list of choices shown under an anchor */
public class MyApproveDialog extends PopupWindow {

    public MyApproveDialog(Context context, int screenW, int screenH, AdapterView.OnItemClickListener listener,
                           ArrayList<String> items, int selected) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new PopupListViewAdapter(context, items, selected));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(screenW);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
