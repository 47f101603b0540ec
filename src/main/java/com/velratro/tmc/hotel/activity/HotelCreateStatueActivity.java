/*
 * Shows the result of placing a hotel order, using the status code, message and response passed in
 * the starting intent. On success a button opens the order's detail screen and then closes this
 * one.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.HotelCreateResponseBean;

/**
 * 酒店下单结果
 */
public class HotelCreateStatueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_create_statue);
        final HotelCreateResponseBean bean = (HotelCreateResponseBean) getIntent().getSerializableExtra("createResponseBean");
        // Success needs the status extra to be 200 and a response object. A missing status
        // defaults to 500 and counts as failure.
        boolean success = getIntent().getIntExtra("status", 500) == 200 && bean != null;
        ((TextView) findViewById(R.id.hotel_create_status)).setText(success ? R.string.hotel_create_success : R.string.hotel_create_failed);
        ((TextView) findViewById(R.id.hotel_create_message)).setText(getIntent().getStringExtra("message"));
        View order = findViewById(R.id.hotel_create_order);
        // The button stays hidden on failure, so its click handler only runs when bean is
        // non-null.
        order.setVisibility(success ? View.VISIBLE : View.GONE);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelCreateStatueActivity.this, HotelOrderDetailActivity.class);
                intent.putExtra("orderNo", bean.getOrderNo());
                startActivity(intent);
                // Finishing here means pressing back from the order detail skips this result page.
                finish();
            }
        });
    }
}
