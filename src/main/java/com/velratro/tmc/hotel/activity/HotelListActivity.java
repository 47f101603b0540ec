/*
 * Shows hotels for search criteria passed in the intent and opens the detail screen for a tapped
 * hotel. onCreate copies five search extras into a map and sends it as JSON through
 * RetrofitUtil.getHotelList. On a 200 reply it binds the returned array to an adapter that fills
 * each row's name, star name, address and lowest price. Tapping a row forwards that hotel's
 * number, together with the caller's check-in and check-out dates, minimum check-in date and
 * policy rule list.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.hotel.bean.HotelListBean;
import com.velratro.tmc.hotel.utils.HotelUtils;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 酒店列表: 城市、日期、关键字、星级查询的结果, 点击进入酒店详情
 */
public class HotelListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_list);
        final Intent in = getIntent();
        ((TextView) findViewById(R.id.hotel_list_title)).setText(in.getStringExtra("cityName"));
        final ListView lv = (ListView) findViewById(R.id.hotel_list_lv);
        lv.setEmptyView(findViewById(R.id.hotel_list_empty));
        // Registering the empty view with the list would show it while no adapter is set, so it is
        // hidden here. It then appears only if a successful reply brings an empty array.
        findViewById(R.id.hotel_list_empty).setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        // A missing extra puts a null value into the map for that key.
        for (String key : new String[]{"cityCode", "checkIn", "checkOut", "keyWord", "starRate"}) {
            map.put(key, in.getStringExtra(key));
        }
        RetrofitUtil.getHotelList(this, AppUtils.getJson(map), HotelListBean[].class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Only a 200 reply sets an adapter; otherwise the list stays empty and the empty
                // view stays hidden.
                if (code != 200) {
                    return false;
                }
                final HotelListBean[] hotels = (HotelListBean[]) o;
                lv.setAdapter(new ArrayAdapter<HotelListBean>(HotelListActivity.this, R.layout.hotel_item_list, Arrays.asList(hotels)) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A recycled convertView is reused, and a row is inflated only when none
                        // is passed in.
                        View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.hotel_item_list, parent, false);
                        // A positive low price is shown rounded to whole yuan (358.6 becomes
                        // ¥359起); zero or less shows the no-room string.
                        HotelListBean hotel = getItem(position);
                        ((TextView) v.findViewById(R.id.hotel_item_name)).setText(hotel.getNameCn());
                        ((TextView) v.findViewById(R.id.hotel_item_star)).setText(HotelUtils.getStarRateName(hotel));
                        ((TextView) v.findViewById(R.id.hotel_item_addr)).setText(hotel.getAddressCn());
                        ((TextView) v.findViewById(R.id.hotel_item_price)).setText(hotel.getLowPrice() > 0
                                ? String.format(Locale.CHINA, "¥%.0f起", hotel.getLowPrice()) : getString(R.string.hotel_no_room));
                        return v;
                    }
                });
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
        // The listener is attached at once, but rows exist only after a successful reply has set
        // the adapter.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotelListActivity.this, HotelDetailActivity.class);
                // getItemAtPosition returns the adapter's HotelListBean, whose hotel number is
                // passed on.
                intent.putExtra("hotelNo", ((HotelListBean) parent.getItemAtPosition(position)).getHotelNo());
                intent.putExtra("checkIn", in.getStringExtra("checkIn"));
                intent.putExtra("checkOut", in.getStringExtra("checkOut"));
                intent.putExtra("minCheckIn", in.getStringExtra("minCheckIn"));
                intent.putStringArrayListExtra("weiDescLists", in.getStringArrayListExtra("weiDescLists"));
                startActivity(intent);
            }
        });
    }
}
