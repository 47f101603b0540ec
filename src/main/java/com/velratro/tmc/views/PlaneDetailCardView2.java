/*
 * Vertical card that inflates a flight layout into itself and fills its text views, one setter
 * each, with the strings passed as they are. The protected constructor takes the layout id so a
 * subclass can supply another layout, which must still contain every view id looked up here. The
 * stop-over label and city are shown or hidden together.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;

/**
 * 信息确认页的航班卡片（去程）
 */
public class PlaneDetailCardView2 extends LinearLayout {
    private TextView tvFlightName, tvDate0, tvDate1, tvTime0, tvTime1, tvPort0, tvPort1, tvCosttime, tvFood, tvJt, tvJtCity;

    public PlaneDetailCardView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.plane_view_detail_card2);
    }

    protected PlaneDetailCardView2(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root adds the layout's views as children of the card, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(layoutId, this);
        // An id missing from the inflated layout leaves its field null, and the matching setter
        // then throws NullPointerException.
        tvFlightName = (TextView) findViewById(R.id.plane_card_flight_name);
        tvDate0 = (TextView) findViewById(R.id.plane_card_date0);
        tvDate1 = (TextView) findViewById(R.id.plane_card_date1);
        tvTime0 = (TextView) findViewById(R.id.plane_card_time0);
        tvTime1 = (TextView) findViewById(R.id.plane_card_time1);
        tvPort0 = (TextView) findViewById(R.id.plane_card_port0);
        tvPort1 = (TextView) findViewById(R.id.plane_card_port1);
        tvCosttime = (TextView) findViewById(R.id.plane_card_costtime);
        tvFood = (TextView) findViewById(R.id.plane_card_food);
        tvJt = (TextView) findViewById(R.id.plane_card_jt);
        tvJtCity = (TextView) findViewById(R.id.plane_card_jt_city);
    }

    public void setFlightName(String text) {
        tvFlightName.setText(text);
    }

    public void setDate0(String text) {
        tvDate0.setText(text);
    }

    public void setDate1(String text) {
        tvDate1.setText(text);
    }

    public void setTime0(String text) {
        tvTime0.setText(text);
    }

    public void setTime1(String text) {
        tvTime1.setText(text);
    }

    public void setPort0(String text) {
        tvPort0.setText(text);
    }

    public void setPort1(String text) {
        tvPort1.setText(text);
    }

    public void setCosttime(String text) {
        tvCosttime.setText(text);
    }

    public void setFood(String text) {
        tvFood.setText(text);
    }

    // 是否经停
    public void setShowJt(boolean show) {
        tvJt.setVisibility(show ? VISIBLE : GONE);
        tvJtCity.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Sets only the text. Whether the city is shown is left to setShowJt.
     */
    public void setJtCity(String city) {
        tvJtCity.setText(city);
    }
}
