/*
 * Shows a hotel's name, address and coordinates as text, all read from a "bundle" extra; the lat
 * and lng strings are inserted into the hotel_map_location format string.
 */
package com.velratro.tmc.hotel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * Stand-in for the hotel map page (no map service here).
 * 酒店位置: 显示名称, 地址与经纬度
 */
public class HotelMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_map);
        // The bundle extra is required: without it the first getString call fails.
        Bundle b = getIntent().getBundleExtra("bundle");
        ((TextView) findViewById(R.id.hotel_map_name)).setText(b.getString("name"));
        ((TextView) findViewById(R.id.hotel_map_addr)).setText(b.getString("addr"));
        ((TextView) findViewById(R.id.hotel_map_location)).setText(getString(R.string.hotel_map_location, b.getString("lat"), b.getString("lng")));
    }
}
