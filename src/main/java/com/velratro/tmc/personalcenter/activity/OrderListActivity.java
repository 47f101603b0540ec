/*
 * Lists the logged-in user's orders for one product and opens the matching detail screen when a
 * row is tapped. The personal center calls addEntries, which inserts one menu row per enabled
 * service; each row starts this activity with a type extra. initData turns that extra into an
 * index into the parallel arrays, and setViews builds a two-line list over the shared orders list.
 * onResume reloads the orders from the server each time the screen comes forward.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.hotel.activity.HotelOrderDetailActivity;
import com.velratro.tmc.plane.activity.PlaneOrderDetailActivity;
import com.velratro.tmc.train.activity.TrainOrderDetailActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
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
 * 我的订单：登录人某一产品（air / train / hotel）的订单，新的在前，点击打开订单详情
 */
public class OrderListActivity extends BaseActivity {
    /**
     * TYPES, SERVICES, TITLES and DETAILS are parallel arrays: one index picks the request type,
     * the intent extra that enables it, the title and the detail activity. They must keep the same
     * length and order.
     */
    private static final String[] TYPES = {"air", "train", "hotel"};
    private static final String[] SERVICES = {"airService", "trainService", "hotelService"};
    private static final int[] TITLES = {R.string.plane_order_list_air, R.string.plane_order_list_train, R.string.plane_order_list_hotel};
    private static final Class<?>[] DETAILS = {PlaneOrderDetailActivity.class, TrainOrderDetailActivity.class, HotelOrderDetailActivity.class};
    private int type;
    private final List<JsonObject> orders = new ArrayList<>();
    private ArrayAdapter<JsonObject> adapter;

    /** 个人中心：每个已开通的服务（extra 为 "1"）在 anchor 之后加一行进入其订单列表 */
    public static void addEntries(final Activity activity, View anchor) {
        ViewGroup menu = (ViewGroup) anchor.getParent();
        // Rows go right after the anchor inside the anchor's own parent, so the anchor must be a
        // direct child of a ViewGroup.
        int at = menu.indexOfChild(anchor);
        for (int i = 0; i < TYPES.length; i++) {
            if ("1".equals(activity.getIntent().getStringExtra(SERVICES[i]))) {
                final String t = TYPES[i];
                TextView row = new TextView(activity, null, 0, R.style.personal_menu_item);
                row.setText(TITLES[i]);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, OrderListActivity.class).putExtra("type", t));
                    }
                });
                // Pre-incrementing at places each new row after the one added before it, keeping
                // the air, train, hotel order. For example, an anchor at index 3 with all three
                // services enabled gives rows at 4, 5 and 6. Each row copies the anchor's layout
                // params.
                menu.addView(row, ++at, new ViewGroup.MarginLayoutParams(anchor.getLayoutParams()));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_list;
    }

    @Override
    protected void initData() {
        // Maps the extra to its index in TYPES; for example "train" gives 1, and the other arrays
        // are read with that same index.
        type = java.util.Arrays.asList(TYPES).indexOf(getIntent().getStringExtra("type"));
    }

    @Override
    protected void setViews() {
        ((TitleView) findViewById(R.id.plane_list_title)).setTitle(getString(TITLES[type]));
        adapter = new ArrayAdapter<JsonObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1, orders) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Both lines of the stock two-line item are filled here, replacing the adapter's
                // default toString text.
                JsonObject o = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(text(o, "route") + "  " + text(o, "date") + "  " + text(o, "psgnames"));
                ((TextView) view.findViewById(android.R.id.text2)).setText(text(o, "orderno") + "  " + text(o, "status") + "  ¥" + text(o, "amount"));
                return view;
            }
        };
        ListView lv = (ListView) findViewById(R.id.plane_list_lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the order number of the same JsonObject shown at this position to the
                // detail activity chosen by type.
                startActivity(new Intent(context, DETAILS[type]).putExtra("orderNo", text(orders.get(position), "orderno")));
            }
        });
    }

    private static String text(JsonObject o, String key) {
        // An absent key or a JSON null yields an empty string, so such fields display as blank.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = SpUtil.getObject(this, UserBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("loginuserid", String.valueOf(user.getId()));
        map.put("type", TYPES[type]);
        RetrofitUtil.getOrderList(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (code == 200) {
                    orders.clear();
                    // The data is parsed as a JSON array of order objects. orders is cleared first
                    // so a reload replaces the rows rather than appending, and the adapter reads
                    // this same list.
                    for (JsonElement e : new JsonParser().parse(bean.getData()).getAsJsonArray()) {
                        orders.add(e.getAsJsonObject());
                    }
                    adapter.notifyDataSetChanged();
                }
                // Only code 200 is reported as handled; other codes return false, as onFailed does
                // for errors.
                return code == 200;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }
}
