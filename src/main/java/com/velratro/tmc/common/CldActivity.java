/*
 * Date selection screen that shows one DatePicker, or two when KEY_SELECTED_DATE_2 is given. Each
 * picker starts at the incoming yyyy-MM-dd string, and the first falls back to today. On confirm
 * it formats the picked dates and refuses a second date that does not pass the compareDay check.
 * Otherwise it returns the dates with the unchanged position under result code 9.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;

import com.velratro.tmc.R;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历选择
 * 入参: KEY_SELECTED_DATE_1 (yyyy-MM-dd), 可选 KEY_SELECTED_DATE_2 (选择离店日期), position (原样返回)
 * 返回: resultCode 9, KEY_RESULT_FIRST [, KEY_RESULT_SECOND], position
 */
public class CldActivity extends AppCompatActivity {

    private DatePicker firstPicker, secondPicker;
    private boolean isDouble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_cld);
        firstPicker = (DatePicker) findViewById(R.id.apply_cld_first);
        secondPicker = (DatePicker) findViewById(R.id.apply_cld_second);
        String first = getIntent().getStringExtra("KEY_SELECTED_DATE_1");
        String second = getIntent().getStringExtra("KEY_SELECTED_DATE_2");
        // Two-date mode depends only on whether the second extra is present; otherwise the second
        // picker's row is hidden.
        isDouble = second != null;
        showDate(firstPicker, first == null ? TimeUtils.getToday() : first);
        if (isDouble) {
            showDate(secondPicker, second);
        } else {
            findViewById(R.id.apply_cld_second_ll).setVisibility(View.GONE);
        }
        findViewById(R.id.apply_cld_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstDate = getDate(firstPicker);
                Intent intent = new Intent();
                intent.putExtra("KEY_RESULT_FIRST", firstDate);
                if (isDouble) {
                    String secondDate = getDate(secondPicker);
                    // A compareDay result of zero or less counts as an invalid second date; the
                    // toast is shown and the screen stays open with no result set.
                    if (TimeUtils.compareDay(firstDate, secondDate) <= 0) {
                        ToastUtils.showTextToast(getString(R.string.apply_cld_second_error));
                        return;
                    }
                    intent.putExtra("KEY_RESULT_SECOND", secondDate);
                }
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(9, intent);
                finish();
            }
        });
    }

    private void showDate(DatePicker picker, String date) {
        Calendar c = Calendar.getInstance();
        // getDateFormatToLong is multiplied by 1000, so its result is taken as seconds; Calendar
        // then supplies year, month and day, and its zero-based month matches what updateDate
        // expects.
        c.setTimeInMillis(TimeUtils.getDateFormatToLong(date) * 1000);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private String getDate(DatePicker picker) {
        // DatePicker months run from 0 to 11, hence the +1; month index 0 and day 5 become
        // "-01-05", zero-padded. The fixed locale keeps the output independent of device settings.
        return String.format(Locale.CHINA, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
