/*
 * Shows a static screen from the activity_wait_for_open layout, with no behaviour beyond setting
 * that content view.
 */
package com.velratro.tmc.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratro.tmc.R;

public class WaitForOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_for_open);
    }
}
