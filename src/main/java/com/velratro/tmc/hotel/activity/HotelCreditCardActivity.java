/*
 * Shows one explanatory text about a credit card. The boolean extra "isCvv" chooses the CVV
 * explanation, and a missing or false value chooses the expiry-date text.
 */
package com.velratro.tmc.hotel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * 信用卡说明: 有效期 或 CVV(isCvv)
 */
public class HotelCreditCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_credit_card);
        ((TextView) findViewById(R.id.hotel_credit_card_desc)).setText(getIntent().getBooleanExtra("isCvv", false)
                ? R.string.hotel_credit_card_cvv : R.string.hotel_credit_card_valid);
    }
}
