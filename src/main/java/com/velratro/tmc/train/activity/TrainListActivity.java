/*
 * The route names, codes and date arrive as intent extras. getData sends them, with the stored
 * user's company and id, as one JSON request. The success callback turns each returned train into
 * a two-line row. The parsed response is kept so that a tap can pass the chosen train, the date
 * and the response's query key to the detail screen.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 火车票车次列表：出发、到达时间与车站，历时，最低价；点击进入车次详情选择席别
 */
public class TrainListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Departure date from the search screen, used in the header, in the request and in the detail
     * intent.
     */
    private String date;
    private TextView tvInfo;
    private ListView lv;
    /**
     * Null until a successful response; row positions follow the order of its train list.
     */
    private TrainListBean listBean;

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_list;
    }

    @Override
    protected void initData() {
        date = getIntent().getStringExtra("startDate");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.train_title)).setTitle(getIntent().getStringExtra("fromName") + " → " + getIntent().getStringExtra("toName"));
        tvInfo = (TextView) findViewById(R.id.train_info);
        lv = (ListView) findViewById(R.id.train_lv);
    }

    @Override
    protected void setViews() {
        tvInfo.setText(date);
    }

    @Override
    protected void initListener() {
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        // Needs a stored user object, because the company and user ids are read from it with no
        // null check.
        UserBean user = SpUtil.getObject(this, UserBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("loginuserid", String.valueOf(user.getId()));
        map.put("fromCity", getIntent().getStringExtra("fromCode"));
        map.put("fromCityName", getIntent().getStringExtra("fromName"));
        map.put("toCity", getIntent().getStringExtra("toCode"));
        map.put("toCityName", getIntent().getStringExtra("toName"));
        map.put("date", date);
        // The whole map is sent as one JSON string, so its keys must match what the train-list
        // service reads.
        RetrofitUtil.getTrainList(this, AppUtils.getJson((Object) map), TrainListBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // A non-200 code returns false without building rows or setting listBean.
                if (code != 200) {
                    return false;
                }
                listBean = (TrainListBean) o;
                List<Map<String, String>> rows = new ArrayList<>();
                for (TrainListBean.TrainsBean t : listBean.getTrains()) {
                    // Starts at Double.MAX_VALUE so any real price is lower. For example, seats at
                    // 553.5 and 933.5 give 553.5, while a train with no seats keeps MAX_VALUE and
                    // shows --.
                    double low = Double.MAX_VALUE;
                    for (TrainListBean.TrainsBean.SeatlistBean seat : t.getSeatlist()) {
                        low = Math.min(low, seat.getPrice());
                    }
                    Map<String, String> row = new HashMap<>();
                    // Keys a and b feed text1 and text2 of the built-in two-line list layout.
                    row.put("a", t.getTrainNo() + "  " + t.getFromTime() + " " + t.getFromStation() + " → " + t.getToTime() + " " + t.getToStation());
                    row.put("b", getString(R.string.train_list_row, t.getRunTime(), low == Double.MAX_VALUE ? "--" : String.valueOf(low)));
                    rows.add(row);
                }
                lv.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2, new String[]{"a", "b"},
                        new int[]{android.R.id.text1, android.R.id.text2}));
                // When there are no trains, the empty-list notice is appended after the date.
                tvInfo.setText(rows.isEmpty() ? date + "  " + getString(R.string.train_list_empty) : date);
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the trains directly because rows were built one per train, in the same
        // order.
        startActivity(new Intent(this, TrainDetailActivity.class).putExtra("dBean", listBean.getTrains().get(position))
                .putExtra("trainDate", date).putExtra("queryKey", listBean.getQueryKey()));
    }
}
