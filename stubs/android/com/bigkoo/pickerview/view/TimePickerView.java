// Stand-in for Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A date dialog opened on today; its confirm hands the picked date to the listener. */
public class TimePickerView extends DatePickerDialog {

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this(context, listener, Calendar.getInstance());
    }

    private TimePickerView(Context context, OnTimeSelectListener listener, Calendar today) {
        super(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            listener.onTimeSelect(picked.getTime(), view);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
