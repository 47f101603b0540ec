/*
 * Lists the flights for one city pair and date from getPlaneList, and runs the cabin choice.
 * Cities and date come from the Intent; the round-trip flag and the outbound and return dates are
 * read from SPUtils. Tapping a flight opens a dialog of its cabins. In round-trip mode the first
 * pick is kept as firstRoute, the cities are swapped and the list reloads for the return date. The
 * second pick, or the only pick one-way, opens PlaneBook2Activity. Back while firstRoute is held
 * undoes that step. Each successful load also caches the lowest cabin price.
 */
package com.velratro.tmc.plane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.bean.PlaneListBean;
import com.velratro.tmc.plane.bean.PlaneLowPriceBean;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.plane.interfaces.ViewManager_PlaneList;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航班列表：所选日期的航班，选舱位后填写订单；往返时选完去程在本页接着选返程
 */
public class PlaneListActivity extends BaseActivity implements ViewManager_PlaneList {
    /**
     * Route and date fields are not fixed after initData; swapRoute and the stored dates change
     * them when moving between the outbound and return legs.
     */
    private String fromCode;
    private String toCode;
    private String fromName;
    private String toName;
    private String startDate;
    private boolean isWF;
    /**
     * Non-null only after the outbound cabin has been picked in round-trip mode. It decides the
     * header label, the booking extras and what Back does.
     */
    private PlaneRouteBeanWF firstRoute;
    private TextView tvHead;
    /**
     * This list backs the adapter, so it is cleared and refilled in place rather than replaced; a
     * new list would not be seen by the adapter.
     */
    private final List<PlaneListBean> flights = new ArrayList<>();
    private ArrayAdapter<PlaneListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_list;
    }

    @Override
    protected void initData() {
        fromCode = getIntent().getStringExtra("fromCode");
        toCode = getIntent().getStringExtra("toCode");
        fromName = getIntent().getStringExtra("fromName");
        toName = getIntent().getStringExtra("toName");
        startDate = getIntent().getStringExtra("startDate");
        isWF = (boolean) SPUtils.get(this, "isWF", false);
    }

    @Override
    protected void initView() {
        tvHead = (TextView) findViewById(R.id.plane_list_head);
        ListView lv = (ListView) findViewById(R.id.plane_list_lv);
        // Uses the platform two-line row: text1 shows carrier, flight and times, and text2 shows
        // airports, terminals and the lowest price.
        adapter = new ArrayAdapter<PlaneListBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, flights) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PlaneListBean bean = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getAirline() + " " + bean.getCarriername() + "  " + bean.getDepttime() + " - " + bean.getArritime());
                ((TextView) view.findViewById(android.R.id.text2)).setText(bean.getOrgname() + bean.getDeptterm() + " - " + bean.getArriname() + bean.getArriterm()
                        + "  " + getString(R.string.plane_list_low, AppUtils.keepNSecimal(String.valueOf(bean.getLow().getPrice()), 0)));
                return view;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flight is taken from the same list the adapter shows, so the position maps
                // directly to it.
                chooseCabin(flights.get(position));
            }
        });
    }

    @Override
    protected void setViews() {
        freshTitle();
    }

    @Override
    protected void getData() {
        // The request carries the current fromCode, toCode and startDate, which are the swapped
        // values while the return leg is shown.
        Map<String, String> map = new HashMap<>();
        map.put("fromcity", fromCode);
        map.put("tocity", toCode);
        map.put("date", startDate);
        RetrofitUtil.getPlaneList(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Clearing before the code check means a non-200 reply leaves an empty list rather
                // than the previous leg's flights.
                flights.clear();
                if (code == 200) {
                    flights.addAll(new Gson().<List<PlaneListBean>>fromJson(bean.getData(), new TypeToken<List<PlaneListBean>>() {
                    }.getType()));
                    PlaneLowPriceBean low = new PlaneLowPriceBean();
                    // Starts at Double.MAX_VALUE so the first price always wins. For flights whose
                    // lowest cabins cost 820, 650 and 910, the stored value ends at 650. With no
                    // flights, MAX_VALUE is what gets stored.
                    low.setLowestPrice(Double.MAX_VALUE);
                    for (PlaneListBean flight : flights) {
                        low.setLowestPrice(Math.min(low.getLowestPrice(), flight.getLow().getPrice()));
                    }
                    SpUtil.putObject(context, low);
                }
                // Runs on both 200 and non-200 so the list redraws and the empty message can
                // appear.
                setFreshMdatas();
                return code == 200;
            }

            @Override
            public boolean onFailed(Throwable e) {
                flights.clear();
                setFreshMdatas();
                return false;
            }
        });
    }

    private void chooseCabin(final PlaneListBean flight) {
        final List<PlaneListBean.CangweisBean> cabins = flight.getCangweis();
        String[] items = new String[cabins.size()];
        // Each dialog row reads code, description and price, for example "Y Economy  ¥650".
        for (int i = 0; i < items.length; i++) {
            items[i] = cabins.get(i).getCode() + " " + cabins.get(i).getCodeDes() + "  ¥" + AppUtils.keepNSecimal(String.valueOf(cabins.get(i).getPrice()), 0);
        }
        new AlertDialog.Builder(this).setTitle(flight.getAirline()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlaneRouteBeanWF route = new PlaneRouteBeanWF(flight, cabins.get(which));
                // Only the first pick of a round trip is held here. The return leg reuses this
                // screen with the cities swapped and the stored return date, falling back to the
                // current date if none is stored.
                if (isWF && firstRoute == null) {
                    firstRoute = route;
                    swapRoute();
                    startDate = (String) SPUtils.get(context, "returndate", startDate);
                    freshTitle();
                    getData();
                    return;
                }
                Intent intent = new Intent(context, PlaneBook2Activity.class);
                // In a round trip, firstRoute is the outbound leg and this pick becomes
                // secondRoute. One-way, this pick goes out as firstRoute with no secondRoute.
                intent.putExtra("firstRoute", firstRoute == null ? route : firstRoute);
                if (firstRoute != null) {
                    intent.putExtra("secondRoute", route);
                }
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Swaps both codes and names together; calling it twice restores the original direction, which
     * onBackPressed relies on.
     */
    private void swapRoute() {
        String code = fromCode, name = fromName;
        fromCode = toCode;
        fromName = toName;
        toCode = code;
        toName = name;
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when no outbound pick is held; otherwise it drops the pick,
        // swaps back and reloads the outbound date.
        if (firstRoute == null) {
            super.onBackPressed();
            return;
        }
        firstRoute = null;
        swapRoute();
        startDate = (String) SPUtils.get(this, "gotodate", startDate);
        freshTitle();
        getData();
    }

    @Override
    public void freshTitle() {
        ((TitleView) findViewById(R.id.plane_list_title)).setTitle(fromName + " - " + toName);
        // In round-trip mode the date line is prefixed with the outbound or return label, chosen
        // by whether firstRoute is set. One-way shows only the date.
        tvHead.setText((isWF ? getString(firstRoute == null ? R.string.planetrain_go : R.string.planetrain_back) + " " : "") + getString(R.string.plane_list_date, startDate));
    }

    @Override
    public void setFreshMdatas() {
        adapter.notifyDataSetChanged();
        if (flights.isEmpty()) {
            setEmptyViews();
        }
    }

    @Override
    public void setEmptyViews() {
        // Appends to the header rather than replacing it, so the date line set by freshTitle stays
        // above the empty message.
        tvHead.append("\n" + getString(R.string.plane_list_empty));
    }

    @Override
    public void setNoCheckFiltedStates() {
    }

    @Override
    public void setFilterBottomVisible() {
    }

    @Override
    public void setIsCheckFiltedStates() {
    }
}
