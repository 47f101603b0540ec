/*
 * A single Robolectric test opens the date picker with a preselected day and a position, changes
 * the date, confirms, and checks that the result intent carries the formatted date and echoes the
 * position unchanged.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.widget.DatePicker;

import com.velratro.tmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CldActivityTest {

    @Test
    public void picksADayAndReturnsItWithThePosition() {
        Intent start = new Intent().putExtra("KEY_SELECTED_DATE_1", "2027-01-10").putExtra("position", 3);
        // setClassName gives the intent an explicit component in the app's package.
        CldActivity activity = Robolectric.buildActivity(CldActivity.class, start.setClassName("com.velratro.tmc",
                CldActivity.class.getName())).setup().get();
        DatePicker picker = (DatePicker) activity.findViewById(R.id.apply_cld_first);
        assertEquals(10, picker.getDayOfMonth());

        // DatePicker months are zero-based, so month index 1 is the second month and the returned
        // string's month part reads 02.
        picker.updateDate(2027, 1, 5);
        activity.findViewById(R.id.apply_cld_sure).performClick();

        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals("2027-02-05", shadowOf(activity).getResultIntent().getStringExtra("KEY_RESULT_FIRST"));
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }
}
