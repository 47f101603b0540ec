package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;

/**
 * 酒店查询
 */
public class HotelQueryActivity extends BaseActivity {
    TextView psgs_tv;
    View chailv_ll;
    TextView city_tv;
    View location_ll;
    TextView check_in_date_tv;
    TextView check_in_day_tv;
    TextView check_out_date_tv;
    TextView check_out_day_tv;
    TextView total_days_tv;
    TextView keyword_tv;
    TextView level_tv;
    View query_ll;
    View del;
    ImageView ivBack;

    private String checkIn, checkOut, cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_query;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        checkIn = TimeUtils.getToday();
        checkOut = TimeUtils.getDateByCostDays(checkIn, 1, "yyyy-MM-dd");
    }

    @Override
    protected void initView() {
        UserBean user = SpUtil.getObject(context, UserBean.class);
        psgs_tv.setText(user == null ? "" : user.getName());
        del.setVisibility(View.GONE);
        showDate();
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showDate() {
        check_in_date_tv.setText(TimeUtils.getMMdd(checkIn));
        check_in_day_tv.setText(TimeUtils.getWeekDay(checkIn));
        check_out_date_tv.setText(TimeUtils.getMMdd(checkOut));
        check_out_day_tv.setText(TimeUtils.getWeekDay(checkOut));
        total_days_tv.setText("共" + TimeUtils.compareDay(checkIn, checkOut) + "晚");
    }

    void onPsgsClick() {
    }

    void onChailvClick() {
    }

    void onCityClick() {
        Intent intent = new Intent(this, HotelNewCityListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "hotelnew");
        bundle.putBoolean("isMutiChose", false);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 8);
    }

    void onLocationClick() {
    }

    void onKeywordClick() {
    }

    void onLevelClick() {
    }

    void onQueryClick() {
    }

    void onDeleteClick() {
        keyword_tv.setText("");
        del.setVisibility(View.GONE);
    }

    void onDateClick() {
        Intent intent = new Intent(this, CldActivity.class);
        intent.putExtra("KEY_SELECTED_DATE_1", checkIn);
        intent.putExtra("KEY_SELECTED_DATE_2", checkOut);
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8 && data != null) {
            cityCode = data.getStringExtra("code");
            city_tv.setText(data.getStringExtra("name"));
        } else if (resultCode == 9 && data != null) {
            checkIn = data.getStringExtra("KEY_RESULT_FIRST");
            checkOut = data.getStringExtra("KEY_RESULT_SECOND");
            showDate();
        }
    }
}
