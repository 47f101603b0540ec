/*
 * Collects hotel search criteria (travellers, city, dates, keyword and star level) and launches
 * HotelListActivity with them. initData seeds the traveller list with the stored user, sets a
 * one-night stay starting today, and saves the list. Each time the travellers are shown, getPolicy
 * fetches their travel policy and keeps its description and rule list for the notice dialog and
 * the search. City, dates and travellers come back through onActivityResult, which branches on
 * resultCode rather than on requestCode.
 */
package com.velratro.tmc.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.SelectionBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.MyPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The type token carries the generic element type, so SpUtil can store the list as
     * List<UserBean>.
     */
    private static final Type PSGS_TYPE = new TypeToken<List<UserBean>>() {
    }.getType();
    /**
     * Each entry pairs a label with the starRate value that is sent; index 0, "不限", sends an empty
     * string.
     */
    private final List<SelectionBean> levels = Arrays.asList(new SelectionBean("不限", ""), new SelectionBean("经济型", "0"),
            new SelectionBean("二星级", "2"), new SelectionBean("三星级", "3"), new SelectionBean("四星级", "4"), new SelectionBean("五星级", "5"));
    /**
     * Index into levels; it starts at 0, which means no star limit.
     */
    private int levelPosition;
    private String checkIn, checkOut, cityCode, policyDesc;
    private ArrayList<UserBean> psgs = new ArrayList<>();
    private ArrayList<String> weiDescLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_query;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        checkIn = TimeUtils.getToday();
        // Check-out defaults to one day after check-in, in yyyy-MM-dd format.
        checkOut = TimeUtils.getDateByCostDays(checkIn, 1, "yyyy-MM-dd");
        // The logged-in user is the first traveller, and the list is saved right away.
        psgs.add(SpUtil.getObject(context, UserBean.class));
        SpUtil.putObject(context, psgs, PSGS_TYPE);
    }

    @Override
    protected void initView() {
        showPsgs();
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

    private void showPsgs() {
        StringBuilder names = new StringBuilder();
        for (UserBean psg : psgs) {
            // Names are joined with "、", so two travellers display as A、B.
            names.append(names.length() > 0 ? "、" : "").append(psg.getName());
        }
        psgs_tv.setText(names.toString());
        // The policy is fetched again every time the traveller list is shown, so it always matches
        // the current travellers.
        getPolicy();
    }

    /** 入住人的酒店差旅标准 */
    private void getPolicy() {
        StringBuilder ids = new StringBuilder();
        for (UserBean psg : psgs) {
            // Traveller ids are joined with commas, for example "12,34".
            ids.append(ids.length() > 0 ? "," : "").append(psg.getId());
        }
        Map<String, String> map = new HashMap<>();
        // The company id comes from the first traveller, so the list must not be empty.
        // onActivityResult keeps it non-empty by ignoring empty picks.
        map.put("cid", String.valueOf(psgs.get(0).getCompanyid()));
        map.put("empids", ids.toString());
        RetrofitUtil.getHotelPolicy(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (code != 200) {
                    return false;
                }
                // The reply data is parsed as a JSON object with a "desc" string and a "rules"
                // array of strings.
                JsonObject policy = new JsonParser().parse(bean.getData()).getAsJsonObject();
                policyDesc = policy.get("desc").getAsString();
                // The rule list is cleared and refilled, not appended to. The same list object is
                // what onQueryClick passes on.
                weiDescLists.clear();
                for (JsonElement rule : policy.getAsJsonArray("rules")) {
                    weiDescLists.add(rule.getAsString());
                }
                // The policy row appears only when at least one rule came back.
                chailv_ll.setVisibility(weiDescLists.isEmpty() ? View.GONE : View.VISIBLE);
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    private void showDate() {
        check_in_date_tv.setText(TimeUtils.getMMdd(checkIn));
        check_in_day_tv.setText(TimeUtils.getWeekDay(checkIn));
        check_out_date_tv.setText(TimeUtils.getMMdd(checkOut));
        check_out_day_tv.setText(TimeUtils.getWeekDay(checkOut));
        // The night count is TimeUtils.compareDay between the check-in and check-out dates.
        total_days_tv.setText("共" + TimeUtils.compareDay(checkIn, checkOut) + "晚");
    }

    void onPsgsClick() {
        Intent intent = new Intent(this, PassengerListNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "hotel");
        // The traveller picker is limited to 9 people and starts with the current list.
        bundle.putInt("nums", 9);
        bundle.putSerializable("commonPsgsLists", psgs);
        intent.putExtra("bundle", bundle);
        // Request code 47; the picker's reply is handled under resultCode 10 in onActivityResult.
        startActivityForResult(intent, 47);
    }

    void onChailvClick() {
        DialogUtil.showNoticeDialog(context, getString(R.string.hotel_query_chailv), "知道了", "", policyDesc);
    }

    void onCityClick() {
        Intent intent = new Intent(this, HotelNewCityListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "hotelnew");
        bundle.putBoolean("isMutiChose", false);
        intent.putExtra("bundle", bundle);
        // The city picker's reply is handled under resultCode 8.
        startActivityForResult(intent, 8);
    }

    /** 无法定位时使用上次选择的城市 */
    void onLocationClick() {
        // Restores the city last saved by onActivityResult; an empty code means no city was ever
        // chosen.
        String code = (String) SPUtils.get(context, SPConstant.HOTEL_CITY_ID, "");
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showTextToast(getString(R.string.hotel_query_no_location));
            return;
        }
        cityCode = code;
        city_tv.setText((String) SPUtils.get(context, SPConstant.HOTEL_CITY_NAME, ""));
    }

    void onKeywordClick() {
        final EditText et = new EditText(this);
        et.setText(keyword_tv.getText());
        new AlertDialog.Builder(this).setTitle(R.string.hotel_query_keyword_hint).setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed, and the clear button shows only when something is
                        // left.
                        String key = et.getText().toString().trim();
                        keyword_tv.setText(key);
                        del.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }).show();
    }

    void onLevelClick() {
        DialogUtil.showExpandablePickDialog(this, getString(R.string.hotel_query_level_hint), levelPosition, levels, new MyPickerView.OnPickerViewSure() {
            @Override
            public void onSingleSureClick(int position) {
                levelPosition = position;
                // Position 0 leaves the label blank, so "不限" shows as no selection.
                level_tv.setText(position == 0 ? "" : levels.get(position).getName());
            }

            @Override
            public void onMultiSureClick(List<Integer> positionList) {
            }
        });
    }

    void onQueryClick() {
        // A city is required before searching, either picked or restored through onLocationClick.
        if (TextUtils.isEmpty(cityCode)) {
            ToastUtils.showTextToast(getString(R.string.hotel_query_city_hint));
            return;
        }
        MobclickAgent.onEvent(context, "hotel_query");
        Intent intent = new Intent(this, HotelListActivity.class);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("cityName", city_tv.getText().toString());
        intent.putExtra("checkIn", checkIn);
        intent.putExtra("checkOut", checkOut);
        // Today is passed on as the earliest allowed check-in date.
        intent.putExtra("minCheckIn", TimeUtils.getToday());
        intent.putExtra("keyWord", keyword_tv.getText().toString());
        // The starRate value comes from the current level, so "不限" sends an empty string.
        intent.putExtra("starRate", levels.get(levelPosition).getExtra());
        intent.putStringArrayListExtra("weiDescLists", weiDescLists);
        startActivity(intent);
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
        // A picker closed without a result returns no data, and the current values stay.
        if (data == null) {
            return;
        }
        // The branches match the pickers' resultCode values 8, 9 and 10; requestCode is not
        // checked.
        if (resultCode == 8) {
            cityCode = data.getStringExtra("code");
            city_tv.setText(data.getStringExtra("name"));
            // The chosen city is also saved to preferences so onLocationClick can restore it
            // later.
            SPUtils.put(context, SPConstant.HOTEL_CITY_ID, cityCode);
            SPUtils.put(context, SPConstant.HOTEL_CITY_NAME, data.getStringExtra("name"));
        } else if (resultCode == 9) {
            checkIn = data.getStringExtra("KEY_RESULT_FIRST");
            checkOut = data.getStringExtra("KEY_RESULT_SECOND");
            showDate();
        } else if (resultCode == 10) {
            List<UserBean> picked = (List<UserBean>) data.getSerializableExtra("psgs");
            // An empty or missing pick is ignored, which keeps at least one traveller for
            // getPolicy.
            if (picked != null && !picked.isEmpty()) {
                psgs = new ArrayList<>(picked);
                SpUtil.putObject(context, psgs, PSGS_TYPE);
                showPsgs();
            }
        }
    }
}
