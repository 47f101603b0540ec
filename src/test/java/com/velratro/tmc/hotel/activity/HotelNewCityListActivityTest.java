/*
 * Tests city picking on the hotel city list and on the shared city list used for flights and
 * trains. The open helper starts a screen with the bundle both screens read (from, cityCode,
 * isMutiChose, index, position) and waits for the list to fill. The list helper forces a measure
 * and layout at a chosen height so rows exist as child views. The tap helper clicks a visible row,
 * and assertPicked reads the result the screen set. The tests cover the pinned letter bar,
 * history, multi-choice, search, flight versus train lists, and refreshing the saved city list.
 */
package com.velratro.tmc.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.views.PinnedHeaderListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelNewCityListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each call logs in as zhangwei and builds a new activity, so one test can open a screen
     * several times.
     */
    private <T extends Activity> T open(Class<T> screen, String from, boolean multiple, int index, int position) throws Exception {
        server.loginAs("zhangwei");
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("cityCode", "");
        bundle.putBoolean("isMutiChose", multiple);
        bundle.putInt("index", index);
        bundle.putInt("position", position);
        // The class name is set with the package so the intent names the screen being built.
        Intent intent = new Intent().setClassName("com.velratro.tmc", screen.getName()).putExtra("bundle", bundle);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The wait needs more than one item, since one item alone does not mean the cities have
        // loaded.
        Ui.await(() -> list(activity).getAdapter().getCount() > 1);
        return activity;
    }

    private static ListView list(Activity activity) {
        // A height of 5000 lays out enough rows that the cities the tests tap are present as
        // children.
        return list(activity, 5000);
    }

    private static ListView list(Activity activity, int height) {
        ListView lv = (ListView) activity.findViewById(R.id.hotel_city_list_lv);
        // Without measure and layout the list has no child views to find or tap.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1000, height);
        return lv;
    }

    /** the letter the pinned bar shows, null while it has no size to be drawn in */
    private static String pinnedLetter(ListView lv) throws Exception {
        // The pinned bar is a private field of PinnedHeaderListView, so it is read by reflection.
        Field header = PinnedHeaderListView.class.getDeclaredField("header");
        header.setAccessible(true);
        TextView letter = (TextView) ((View) header.get(lv)).findViewById(R.id.city_list_header);
        return letter.getWidth() > 0 && letter.getHeight() > 0 ? String.valueOf(letter.getText()) : null;
    }

    /** taps the row of the list or grid that shows the text (not the header of the city list) */
    private static void tap(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The child holding gv_city_hot is the list's header, which can also contain the
            // city's name, so it is skipped.
            if (Ui.find(child, text) != null && child.findViewById(R.id.gv_city_hot) == null) {
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                // Idling the main looper runs work the click posted before the result is read.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Only rows laid out as children can be found, so a city outside the laid-out height fails
        // here.
        throw new AssertionError("no row " + text);
    }

    private static void assertPicked(Activity activity, String code, String name, int index, int position) {
        Intent result = shadowOf(activity).getResultIntent();
        // The -1 defaults below make a missing extra fail rather than match.
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals(code, result.getStringExtra("code"));
        assertEquals(name, result.getStringExtra("name"));
        assertEquals(index, result.getIntExtra("index", -1));
        assertEquals(position, result.getIntExtra("position", -1));
    }

    @Test
    public void picksAHotelCityFromTheListThenFromHotCitiesWithHistory() throws Exception {
        HotelNewCityListActivity first = open(HotelNewCityListActivity.class, "hotelnew", false, 0, 2);
        // Selecting position 3 scrolls to city rows; laying out again at 300 high fixes which row
        // is first visible.
        list(first).setSelection(3); // 滚到城市行，置顶栏显示该行的字母
        ListView lv = list(first, 300);
        HotelNewCityBean.CityListBean top = (HotelNewCityBean.CityListBean) lv.getItemAtPosition(lv.getFirstVisiblePosition());
        assertEquals(top.getLetter(), pinnedLetter(lv));
        // The list is laid out at 5000 again so 成都 is a visible child.
        tap(list(first), "成都");
        assertPicked(first, "CTU", "成都", 0, 2);

        HotelNewCityListActivity again = open(HotelNewCityListActivity.class, "hotelnew", false, 0, 1);
        list(again);
        // The city picked by the first open shows up in the history grid of the next one.
        assertNotNull(Ui.find(again.findViewById(R.id.gv_city_history), "成都"));
        tap((AbsListView) again.findViewById(R.id.gv_city_hot), "广州");
        assertPicked(again, "CAN", "广州", 0, 1);
    }

    @Test
    public void choosesSeveralCities() throws Exception {
        HotelNewCityListActivity activity = open(HotelNewCityListActivity.class, "hotelnew", true, 0, 0);
        // The hot-city grid is hidden when several cities may be chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.gv_city_hot).getVisibility());
        // Tapping 上海 a second time removes it, so the result holds 杭州 then 深圳 in tap order.
        for (String name : new String[]{"上海", "杭州", "上海", "深圳"}) {
            tap(list(activity), name);
        }
        // rl_Bottom confirms the choice and sets the result.
        activity.findViewById(R.id.rl_Bottom).performClick();

        assertEquals(8, shadowOf(activity).getResultCode());
        ArrayList<HotelNewCityBean.CityListBean> cities = (ArrayList<HotelNewCityBean.CityListBean>)
                shadowOf(activity).getResultIntent().getSerializableExtra("citys");
        assertEquals(2, cities.size());
        assertEquals("杭州", cities.get(0).getNameCn());
        assertEquals("SZX", cities.get(1).getCityCode());
    }

    @Test
    public void searchesByNameOrPinyinAndPicksFromTheResults() throws Exception {
        HotelNewCityListActivity activity = open(HotelNewCityListActivity.class, "hotelnew", false, 0, 0);
        ((EditText) activity.findViewById(R.id.et_cityList_search)).setText("s");
        ShadowLooper.idleMainLooper();
        ListView lv = list(activity);
        assertEquals(2, lv.getAdapter().getCount());
        // The side letter bar is hidden while search results are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.side_bar2).getVisibility());
        // The pinned header state for the first result is 1.
        assertEquals(1, ((PinnedHeaderListView.PinnedHeaderAdapter) lv.getAdapter()).getPinnedHeaderState(0));

        tap(lv, "深圳");
        assertPicked(activity, "SZX", "深圳", 0, 0);
    }

    @Test
    public void cityListShowsAirOrTrainCities() throws Exception {
        CityListActivity air = open(CityListActivity.class, "air", false, 1, 0);
        // The flight list has no 济南, and the train list has no 西安; index and position come back as
        // they were sent.
        assertNull(Ui.find(list(air), "济南"));
        tap(list(air), "西安");
        assertPicked(air, "XIY", "西安", 1, 0);

        CityListActivity train = open(CityListActivity.class, "train", false, 0, 2);
        assertFalse(Ui.find(list(train), "西安") != null);
        tap(list(train), "济南");
        assertPicked(train, "TNA", "济南", 0, 2);
    }

    @Test
    public void aStaleCityCacheIsReplacedByTheNewList() throws Exception {
        // The first open loads the city list and saves it.
        open(HotelNewCityListActivity.class, "hotelnew", false, 0, 0);
        JsonArray cities = server.store().obj("applyCities").getAsJsonArray("hotel");
        cities.add(new JsonParser().parse("{cityCode:'WUH',nameCn:'武汉',letter:'W',pinyin:'wuhan',hot:false}"));
        // Setting hotel_time_new to 1L is what this test relies on to make the saved list count as
        // out of date, so the next open loads 武汉 from the server.
        SPUtils.put(RuntimeEnvironment.getApplication(), "hotel_time_new", 1L);
        open(HotelNewCityListActivity.class, "hotelnew", false, 0, 0);

        // With 武汉 gone from the server, finding it on the third open shows that list came from
        // what the second open saved.
        cities.remove(cities.size() - 1);
        HotelNewCityListActivity cached = open(HotelNewCityListActivity.class, "hotelnew", false, 0, 0);
        assertNotNull(Ui.find(list(cached), "武汉"));
    }
}
