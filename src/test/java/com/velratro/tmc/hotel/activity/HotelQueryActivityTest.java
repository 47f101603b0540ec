/*
 * Tests of the hotel search screen. The travellers, city, keyword and star level chosen there go
 * into the intent that starts HotelListActivity, and the list is then built from that intent and
 * checked for the hotels the server returns. Picker screens are never run: the test takes the
 * intent the query screen started and answers it with receiveResult, as the picker would. The
 * editText helper finds the input field inside the keyword dialog.
 */
package com.velratro.tmc.hotel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelQueryActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void searchesACityAndOpensAHotel() throws Exception {
        server.loginAs("lina");
        HotelQueryActivity activity = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
        Ui.awaitText(activity, "李娜");
        Ui.awaitText(activity, "差旅标准");
        Ui.click(activity, "差旅标准");
        // Tapping 差旅标准 opens a dialog that shows the travel standard of the logged-in user's
        // employee level.
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "普通员工：每晚不高于500元，超出需审批；高于1000元不可预订"));

        activity.findViewById(R.id.hotel_query_psgs_tv).performClick();
        Intent psgPicker = shadowOf(activity).getNextStartedActivity();
        ArrayList<UserBean> picked = new ArrayList<>();
        // The picked list holds the logged-in user, as saved in SpUtil, plus a second employee
        // built from the store's user JSON. It is returned with result code 10.
        picked.add(SpUtil.getObject(activity, UserBean.class));
        picked.add(new Gson().fromJson(Store.user(server.store().employee("zhangwei")), UserBean.class));
        shadowOf(activity).receiveResult(psgPicker, 10, new Intent().putExtra("psgs", picked));
        Ui.awaitText(activity, "李娜、张伟");
        // The query screen saves the picked travellers in SpUtil as a list, and the second entry
        // is the employee added here.
        List<UserBean> stored = SpUtil.getObject(activity, new TypeToken<List<UserBean>>() {
        }.getType());
        assertEquals("张伟", stored.get(1).getName());

        activity.findViewById(R.id.hotel_query_city_tv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelNewCityListActivity.class.getName(), picker.getComponent().getClassName());
        // The city picker answers with result code 8 and its code and name extras; the city code
        // later goes into the query intent.
        shadowOf(activity).receiveResult(picker, 8, new Intent().putExtra("code", "BJS").putExtra("name", "北京"));
        Ui.awaitText(activity, "北京");

        activity.findViewById(R.id.hotel_query_keyword_tv).performClick();
        // The keyword field opens an AlertDialog. The test types into its first EditText and
        // confirms with the positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("维乐");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.awaitText(activity, "维乐");

        Ui.click(activity, "查询");
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals("BJS", query.getStringExtra("cityCode"));
        // weiDescLists carries the price rows for the two travellers as strings, in this order.
        assertEquals("[500,1, 1000,0, 800,2]", query.getStringArrayListExtra("weiDescLists").toString());
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, query).setup().get();
        Ui.awaitText(list, "北京维乐国际酒店");
        Ui.awaitText(list, "五星级");
        Ui.awaitText(list, "¥450起");
        // A hotel in the same city whose name lacks the keyword must not appear in the list.
        assertNull(Ui.find(list.getWindow().getDecorView(), "北京朝阳快捷酒店"));

        ListView lv = list.findViewById(R.id.hotel_list_lv);
        // The click passes the first laid-out child, so the list opens the first hotel, H1001.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H1001", detail.getStringExtra("hotelNo"));
        // The check-in date chosen on the query screen is carried through the list into the hotel
        // detail intent.
        assertEquals(query.getStringExtra("checkIn"), detail.getStringExtra("checkIn"));
        assertNotNull(detail.getStringArrayListExtra("weiDescLists"));
    }

    @Test
    public void theLastCityAndAStarLevelNarrowTheList() throws Exception {
        server.loginAs("zhangwei");
        HotelQueryActivity activity = Robolectric.buildActivity(HotelQueryActivity.class).setup().get();
        Ui.click(activity, "查询");
        // With no city chosen, the query only shows a toast and does not start the list.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        // The city is saved under the hotel city keys, and the test then expects 我的位置 to show it.
        SPUtils.put(activity, SPConstant.HOTEL_CITY_ID, "SHA");
        SPUtils.put(activity, SPConstant.HOTEL_CITY_NAME, "上海");
        Ui.click(activity, "我的位置");
        Ui.awaitText(activity, "上海");

        activity.findViewById(R.id.hotel_query_level_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.picker_view)).setItemChecked(4, true);
        picker.findViewById(R.id.picker_sure).performClick();
        Ui.awaitText(activity, "四星级");
        Ui.click(activity, "查询");
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Ui.awaitText(list, "上海外滩江景酒店");
        assertNull(Ui.find(list.getWindow().getDecorView(), "上海虹桥行政公寓"));
    }

    /**
     * Searches depth first: it returns the view itself when it is an EditText, or else the first
     * match among the children in order. It returns null when there is none. The instanceof test
     * in the loop condition ends the loop at once for a view that is not a ViewGroup.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
