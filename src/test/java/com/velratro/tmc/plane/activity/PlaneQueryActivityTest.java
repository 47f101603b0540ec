/*
 * Walks the flight search screen for a round trip. It switches the trip type, picks the origin
 * from CityListActivity and both dates from CldActivity, then searches. The search must start
 * PlaneListActivity with the chosen codes, names and date, and save each value plus the trip type
 * in SPUtils. A second visit then shows that search as a history entry, and tapping the entry
 * restores the origin city.
 */
package com.velratro.tmc.plane.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.plane.PlaneFlow;
import com.velratro.tmc.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaneQueryActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void roundTripQueryStoresTheKeysAndHistoryAndOpensTheList() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        PlaneQueryActivity query = Robolectric.buildActivity(PlaneQueryActivity.class).setup().get();
        // Choosing round trip first makes the later calendar result apply both dates. The
        // destination starts as "北京", which is why it shows up later as toName and BJS.
        Ui.click(query, "往返");
        Ui.awaitText(query, "北京");

        Ui.click(query, "上海");
        // The city picker is started for a result. Its bundle marks the request as "air", and
        // index 1 marks which city field is being chosen.
        ShadowActivity.IntentForResult city = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals("air", city.intent.getBundleExtra("bundle").getString("from"));
        assertEquals(1, city.intent.getBundleExtra("bundle").getInt("index"));
        // The reply repeats index 1 so that the activity knows the returned code and name belong
        // to the origin field, replacing "上海" with "广州".
        shadowOf(query).receiveResult(city.intent, 8, new Intent().putExtra("index", 1).putExtra("code", "CAN").putExtra("name", "广州"));
        query.findViewById(R.id.plane_home_logo).performClick();
        Ui.awaitText(query, "广州");

        query.findViewById(R.id.plane_home_start_date).performClick();
        ShadowActivity.IntentForResult cld = shadowOf(query).getNextStartedActivityForResult();
        assertEquals(CldActivity.class.getName(), cld.intent.getComponent().getClassName());
        // The calendar returns both the outbound and the return date, under separate result keys.
        shadowOf(query).receiveResult(cld.intent, 9, new Intent().putExtra("KEY_RESULT_FIRST", PlaneFlow.DATE).putExtra("KEY_RESULT_SECOND", PlaneFlow.BACK));
        Ui.click(query, "查询机票");

        Intent list = shadowOf(query).getNextStartedActivity();
        assertEquals(PlaneListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("CAN", list.getStringExtra("fromCode"));
        assertEquals("北京", list.getStringExtra("toName"));
        assertEquals(PlaneFlow.DATE, list.getStringExtra("startDate"));
        // The two arrays are paired by position: each saved key must hold the value at the same
        // index.
        String[] keys = {"fromcitycode", "fromcityname", "ptocitycode", "ptocityname", "gotodate", "returndate"};
        String[] values = {"CAN", "广州", "BJS", "北京", PlaneFlow.DATE, PlaneFlow.BACK};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], SPUtils.get(query, keys[i], ""));
        }
        // isWF is saved as true because round trip was chosen before the search.
        assertEquals(true, SPUtils.get(query, "isWF", false));
        RecyclerView chips = (RecyclerView) query.findViewById(R.id.plane_home_history);
        // The search adds exactly one history entry.
        Ui.await(() -> chips.getChildCount() == 1);

        // the next visit shows the search in the history; tapping it fills the cities back in
        Activity again = Robolectric.buildActivity(PlaneQueryActivity.class).setup().get();
        Ui.click(again, "单程");
        again.findViewById(R.id.plane_home_logo).performClick();
        Ui.awaitText(again, "北京");
        RecyclerView history = (RecyclerView) again.findViewById(R.id.plane_home_history);
        Ui.await(() -> history.getChildCount() == 1);
        assertEquals("广州", ((TextView) history.getChildAt(0).findViewById(R.id.item_from_name)).getText().toString());
        // Tapping the entry refills the cities, so the next search starts from CAN again. isWF is
        // now false because this visit chose one way.
        history.getChildAt(0).performClick();
        Ui.click(again, "查询机票");
        assertEquals("CAN", shadowOf(again).getNextStartedActivity().getStringExtra("fromCode"));
        assertEquals(false, SPUtils.get(again, "isWF", true));
    }
}
