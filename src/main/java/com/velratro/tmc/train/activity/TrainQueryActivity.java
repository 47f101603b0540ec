/*
 * Collects a departure city, an arrival city and a date for a train search, then launches
 * TrainListActivity. The last chosen cities are restored from SPUtils in initData and written back
 * on every search; the date starts as today. Past city pairs are kept through SpUtil, newest first
 * with repeated pairs removed, and shown in a horizontal RecyclerView whose taps refill the
 * cities. The city and date pickers report back through onActivityResult, which tells them apart
 * by result code 8 or 9, not by request code.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.bean.QueryTrainHistoryBean;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.train.adapter.TrainHomeQueryHistoryAdapter;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 火车票查询：出发/到达城市（全拼代码）、日期、查询历史
 */
public class TrainQueryActivity extends BaseActivity implements View.OnClickListener, TrainHomeQueryHistoryAdapter.OnRvItemClickListener {
    /**
     * Generic list type used both to read the history in initData and to write it in query, so
     * both sides use the same element type.
     */
    private static final Type HISTORY = new TypeToken<List<QueryTrainHistoryBean>>() {
    }.getType();
    private TextView tvFrom, tvTo, tvDate;
    /**
     * Codes are what query() checks and sends; names are only displayed. Both default to an empty
     * string when nothing has been stored.
     */
    private String fromName, fromCode, toName, toCode, date;
    /**
     * This same list instance is handed to the adapter, so in-place edits followed by
     * notifyDataSetChanged update the row.
     */
    private List<QueryTrainHistoryBean> history;
    private TrainHomeQueryHistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_query;
    }

    @Override
    protected void initData() {
        fromName = (String) SPUtils.get(this, SPConstant.TRAIN_FROM_CITY_NAME, "");
        fromCode = (String) SPUtils.get(this, SPConstant.TRAIN_FROM_CITY_FULLP, "");
        toName = (String) SPUtils.get(this, SPConstant.TRAIN_TO_CITY_NAME, "");
        toCode = (String) SPUtils.get(this, SPConstant.TRAIN_TO_CITY_FULLP, "");
        date = TimeUtils.getToday();
        history = SpUtil.getObject(this, HISTORY);
        // A null value means no history has been saved yet; an empty list lets the adapter and
        // query() work without null checks.
        if (history == null) {
            history = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        tvFrom = (TextView) findViewById(R.id.train_query_from);
        tvTo = (TextView) findViewById(R.id.train_query_to);
        tvDate = (TextView) findViewById(R.id.train_query_date);
        RecyclerView rv = (RecyclerView) findViewById(R.id.train_query_history);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Shares the history list by reference with this activity.
        historyAdapter = new TrainHomeQueryHistoryAdapter(this, history);
        historyAdapter.setOnRvItemClickListener(this);
        rv.setAdapter(historyAdapter);
    }

    @Override
    protected void setViews() {
        tvFrom.setText(fromName);
        tvTo.setText(toName);
        tvDate.setText(date);
    }

    @Override
    protected void initListener() {
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        findViewById(R.id.train_query_swap).setOnClickListener(this);
        findViewById(R.id.train_query_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_query_from:
            case R.id.train_query_to:
                Bundle bundle = new Bundle();
                // Index 0 means departure and 1 means arrival; the picker returns it as "index" so
                // onActivityResult knows which side to fill.
                bundle.putInt("index", v.getId() == R.id.train_query_from ? 0 : 1);
                bundle.putString("from", "train");
                bundle.putString("cityCode", "");
                bundle.putInt("position", 0);
                startActivityForResult(new Intent(this, CityListActivity.class).putExtra("bundle", bundle), 1);
                break;
            case R.id.train_query_swap:
                // Swaps through temporaries; if one side is empty, the other side becomes empty
                // after the swap.
                String name = fromName, code = fromCode;
                fromName = toName;
                fromCode = toCode;
                toName = name;
                toCode = code;
                setViews();
                break;
            case R.id.train_query_date:
                startActivityForResult(new Intent(this, CldActivity.class).putExtra("KEY_SELECTED_DATE_1", date), 2);
                break;
            case R.id.train_query_search:
                query();
                break;
        }
    }

    private void query() {
        // Only the codes are checked, so a name without a code still blocks the search.
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)) {
            ToastUtils.showTextToast(getString(R.string.train_query_choose_city));
            return;
        }
        // Saved before launching so the next initData restores this pair.
        SPUtils.put(this, SPConstant.TRAIN_FROM_CITY_NAME, fromName);
        SPUtils.put(this, SPConstant.TRAIN_FROM_CITY_FULLP, fromCode);
        SPUtils.put(this, SPConstant.TRAIN_TO_CITY_NAME, toName);
        SPUtils.put(this, SPConstant.TRAIN_TO_CITY_FULLP, toCode);
        // Walks backwards so each removal does not shift indexes not yet visited. It removes every
        // entry with the same from and to codes; the reversed pair, e.g. B→A when searching A→B,
        // is kept.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getFromCode().equals(fromCode) && history.get(i).getToCode().equals(toCode)) {
                history.remove(i);
            }
        }
        // Inserted at index 0, so the newest search always appears first.
        history.add(0, new QueryTrainHistoryBean(fromName, fromCode, toName, toCode));
        // The whole list is rewritten on each search.
        SpUtil.putObject(this, history, HISTORY);
        historyAdapter.notifyDataSetChanged();
        startActivity(new Intent(this, TrainListActivity.class).putExtra("fromCode", fromCode).putExtra("fromName", fromName)
                .putExtra("toCode", toCode).putExtra("toName", toName).putExtra("startDate", date));
    }

    @Override
    public void onRvItemClick(int position) {
        // position indexes the shared history list that the adapter displays.
        QueryTrainHistoryBean bean = history.get(position);
        fromName = bean.getFrom();
        fromCode = bean.getFromCode();
        toName = bean.getTo();
        toCode = bean.getToCode();
        // Only the cities change; the date is kept and no search is started.
        setViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8 carries a city. A missing "index" extra defaults to 0, which fills the
        // departure side.
        if (resultCode == 8 && data != null) {
            if (data.getIntExtra("index", 0) == 0) {
                fromName = data.getStringExtra("name");
                fromCode = data.getStringExtra("code");
            } else {
                toName = data.getStringExtra("name");
                toCode = data.getStringExtra("code");
            }
        } else if (resultCode == 9 && data != null) {
            // Result code 9 carries the chosen date.
            date = data.getStringExtra("KEY_RESULT_FIRST");
        }
        // Runs for every result, including cancelled ones, and then just redraws unchanged values.
        setViews();
    }
}
