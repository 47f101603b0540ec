package com.velratro.tmc.personalcenter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * 出差申请单详情
 */
public class ApplyNoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_apply_no_detail);
        ((TextView) findViewById(R.id.apply_no_detail_orderno)).setText(getString(R.string.apply_order_no, getIntent().getStringExtra("orderNo")));
    }
}
