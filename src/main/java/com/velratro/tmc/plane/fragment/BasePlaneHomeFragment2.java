/*
 * Subclasses choose the mode through getPosition, where 1 means round trip, and add their own
 * saving in doQueryTickets. onCreateView restores the last route from preferences, sets the dates
 * to today and the next day, and loads the stored search list. Clicks open the city picker or
 * calendar, swap the cities, or run query. Picker and calendar answers come back through
 * onActivityResult keyed on their result codes, and showForm repaints all four fields after each
 * change. query saves the route, updates the stored searches, then opens the flight list.
 */
package com.velratro.tmc.plane.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.bean.QueryHistoryBean;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.plane.activity.PlaneListActivity;
import com.velratro.tmc.plane.adapter.PlaneQueryHistoryAdapter;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 机票查询页的单程/往返表单：城市（可互换）、日期、查询历史，查询时保存城市与历史并打开航班列表
 */
public abstract class BasePlaneHomeFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Gson type of the stored search list, passed to SpUtil both when loading and when saving so
     * both use the same type.
     */
    private static final Type HISTORY = new TypeToken<List<QueryHistoryBean>>() {
    }.getType();
    protected Context context;
    protected String start_date;
    protected String back_date;
    /**
     * Current route. It starts from saved preferences (fixed defaults on first run) and is
     * replaced by history taps, swaps and picker results.
     */
    private String fromCode, fromName, toCode, toName;
    private TextView tvFrom, tvTo, tvStart, tvBack;
    /**
     * Newest first and capped at six after each query; shared with the adapter, so edits appear
     * after notifyDataSetChanged.
     */
    private List<QueryHistoryBean> history;
    private PlaneQueryHistoryAdapter adapter;

    public BasePlaneHomeFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.plane_fragment_home, container, false);
        // These keys must match the ones query writes, or the last route is not restored.
        fromCode = (String) SPUtils.get(context, "fromcitycode", "BJS");
        fromName = (String) SPUtils.get(context, "fromcityname", "北京");
        toCode = (String) SPUtils.get(context, "ptocitycode", "SHA");
        toName = (String) SPUtils.get(context, "ptocityname", "上海");
        start_date = TimeUtils.getToday();
        // The return date defaults to one day after start_date, in yyyy-MM-dd form.
        back_date = TimeUtils.getDateByCostDays(start_date, 1, "yyyy-MM-dd");
        tvFrom = (TextView) view.findViewById(R.id.plane_home_from);
        tvTo = (TextView) view.findViewById(R.id.plane_home_to);
        tvStart = (TextView) view.findViewById(R.id.plane_home_start_date);
        tvBack = (TextView) view.findViewById(R.id.plane_home_back_date);
        ((ImageView) view.findViewById(R.id.plane_home_logo)).setImageResource(getPosition() == 1 ? R.mipmap.plane_home_wf_logo : R.mipmap.plane_home_dc_logo);
        view.findViewById(R.id.plane_home_back_ll).setVisibility(getPosition() == 1 ? View.VISIBLE : View.GONE);
        // The logo is also the swap button, handled in onClick.
        for (View v : new View[]{tvFrom, tvTo, tvStart, tvBack, view.findViewById(R.id.plane_home_logo), view.findViewById(R.id.plane_home_query)}) {
            v.setOnClickListener(this);
        }
        history = SpUtil.getObject(context, HISTORY);
        // When SpUtil returns nothing, an empty list lets the add and remove calls in query work.
        if (history == null) {
            history = new ArrayList<>();
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.plane_home_history);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PlaneQueryHistoryAdapter(context, history);
        adapter.setOnRvItemClickListener(new PlaneQueryHistoryAdapter.OnRvItemClickListener() {
            @Override
            public void onRvItemClick(int position) {
                QueryHistoryBean bean = history.get(position);
                fromCode = bean.getFromCode();
                fromName = bean.getFrom();
                toCode = bean.getToCode();
                toName = bean.getTo();
                showForm();
            }
        });
        rv.setAdapter(adapter);
        showForm();
        return view;
    }

    private void showForm() {
        tvFrom.setText(fromName);
        tvTo.setText(toName);
        tvStart.setText(start_date);
        tvBack.setText(back_date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plane_home_from:
            case R.id.plane_home_to:
                Bundle bundle = new Bundle();
                bundle.putString("from", "air");
                // index tells the picker which side is being chosen, and it comes back in the
                // result to decide which side to update.
                bundle.putInt("index", v.getId() == R.id.plane_home_from ? 0 : 1);
                // The code sent is the other side's city, not the one being replaced.
                bundle.putString("cityCode", v.getId() == R.id.plane_home_from ? toCode : fromCode);
                bundle.putBoolean("isMutiChose", false);
                // The answer is matched by result code 8 in onActivityResult, not by this request
                // code.
                startActivityForResult(new Intent(context, CityListActivity.class).putExtra("bundle", bundle), 8);
                break;
            case R.id.plane_home_logo:
                // Swap through a temporary pair, e.g. BJS 北京 → SHA 上海 becomes SHA 上海 → BJS 北京.
                String code = fromCode, name = fromName;
                fromCode = toCode;
                fromName = toName;
                toCode = code;
                toName = name;
                showForm();
                break;
            case R.id.plane_home_start_date:
            case R.id.plane_home_back_date:
                Intent intent = new Intent(context, CldActivity.class);
                intent.putExtra("KEY_SELECTED_DATE_1", start_date);
                // The second date is sent only in round-trip mode, so the calendar gets one or two
                // preset dates.
                if (getPosition() == 1) {
                    intent.putExtra("KEY_SELECTED_DATE_2", back_date);
                }
                startActivityForResult(intent, 9);
                break;
            case R.id.plane_home_query:
                query();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers are recognised by result code (8 city, 9 date), not by request code; any other
        // result leaves the fields unchanged but still repaints.
        if (resultCode == 8 && data != null) {
            // A missing index defaults to 0, the departure side.
            if (data.getIntExtra("index", 0) == 0) {
                fromCode = data.getStringExtra("code");
                fromName = data.getStringExtra("name");
            } else {
                toCode = data.getStringExtra("code");
                toName = data.getStringExtra("name");
            }
        } else if (resultCode == 9 && data != null) {
            start_date = data.getStringExtra("KEY_RESULT_FIRST");
            // The return date changes only when the calendar sends a second value, so a one-way
            // pick keeps the old back_date.
            if (data.hasExtra("KEY_RESULT_SECOND")) {
                back_date = data.getStringExtra("KEY_RESULT_SECOND");
            }
        }
        showForm();
    }

    /**
     * Order matters: the route is saved first, then the subclass hook runs, then the search list
     * is updated, and last the list screen opens.
     */
    private void query() {
        SPUtils.put(context, "fromcitycode", fromCode);
        SPUtils.put(context, "fromcityname", fromName);
        SPUtils.put(context, "ptocitycode", toCode);
        SPUtils.put(context, "ptocityname", toName);
        doQueryTickets();
        // Walks backward so removals do not shift entries not yet visited; it drops any earlier
        // entry with the same codes and mode.
        for (int i = history.size() - 1; i >= 0; i--) {
            QueryHistoryBean h = history.get(i);
            if (h.getFromCode().equals(fromCode) && h.getToCode().equals(toCode) && h.isWf() == (getPosition() == 1)) {
                history.remove(i);
            }
        }
        history.add(0, new QueryHistoryBean(fromName, fromCode, toName, toCode, getPosition() == 1));
        // Keeps six entries: with seven after the insert, the oldest one, at index 6, is cut.
        if (history.size() > 6) history.subList(6, history.size()).clear();
        SpUtil.putObject(context, history, HISTORY);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(context, PlaneListActivity.class);
        intent.putExtra("fromCode", fromCode);
        intent.putExtra("toCode", toCode);
        intent.putExtra("fromName", fromName);
        intent.putExtra("toName", toName);
        intent.putExtra("startDate", start_date);
        startActivity(intent);
    }

    // 保存查询类型和日期
    protected abstract void doQueryTickets();

    // 0 单程，1 往返
    protected abstract int getPosition();
}
