/*
 * A Robolectric test that drives the train query page from picking cities to listing trains. City
 * and date pickers are not run; their result intents are fed back with receiveResult after
 * checking what the page asked for. After the swap and the query, it checks the extras passed on,
 * the values saved through SPUtils and the history row. It then builds TrainListActivity from the
 * query's intent and waits for the train rows.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.train.TrainFlow;
import com.velratro.tmc.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainQueryActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void picksCitiesAndDateSwapsThenQueriesAndListsTheTrains() throws Exception {
        TrainFlow.login(server, "zhangwei");
        TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();
        // From is set to 上海/SHA at index 0 and to 北京/BJS at index 1, so the swap below can be seen
        // in the results.
        pickCity(query, R.id.train_query_from, 0, "SHA", "上海");
        pickCity(query, R.id.train_query_to, 1, "BJS", "北京");
        // After the swap, from is 北京/BJS and to is 上海/SHA, which is why fromName is 北京 and toCode
        // is SHA below.
        Ui.click(query, "⇄");
        query.findViewById(R.id.train_query_date).performClick();
        Intent cld = shadowOf(query).getNextStartedActivity();
        assertEquals(CldActivity.class.getName(), cld.getComponent().getClassName());
        // Hands the date back with result code 9 for the request that opened the calendar; the
        // page reads it from "KEY_RESULT_FIRST".
        shadowOf(query).receiveResult(cld, 9, new Intent().putExtra("KEY_RESULT_FIRST", "2026-12-20"));
        Ui.click(query, "查询");

        Intent list = shadowOf(query).getNextStartedActivity();
        assertEquals("北京", list.getStringExtra("fromName"));
        assertEquals("SHA", list.getStringExtra("toCode"));
        assertEquals("2026-12-20", list.getStringExtra("startDate"));
        // Both the swapped names and codes are expected in preferences, under the keys the page
        // stores them in.
        assertEquals("北京", SPUtils.get(query, "tfromcityname", ""));
        assertEquals("上海", SPUtils.get(query, "ttocityname", ""));
        assertEquals("BJS", SPUtils.get(query, "fromcityfullp", ""));
        assertEquals("SHA", SPUtils.get(query, "tocityfullp", ""));
        RecyclerView history = (RecyclerView) query.findViewById(R.id.train_query_history);
        // One query should give exactly one history row, holding the swapped pair.
        Ui.await(() -> history.getChildCount() == 1);
        assertEquals("北京", ((TextView) history.getChildAt(0).findViewById(R.id.item_from_name)).getText().toString());
        assertEquals("上海", ((TextView) history.getChildAt(0).findViewById(R.id.item_to_name)).getText().toString());

        // The list page gets the same extras the query page sent.
        TrainListActivity trains = Robolectric.buildActivity(TrainListActivity.class, list).setup().get();
        Ui.awaitText(trains, "G1  09:00 北京南 → 13:48 上海虹桥");
        Ui.awaitText(trains, "历时4小时48分 ¥553.0起");
        Ui.awaitText(trains, "D311  19:40 北京南 → 07:26 上海");
    }

    /**
     * Clicks a city field, checks that the city list was opened for "train" with the same index,
     * then returns a pick with that index, code and name as if chosen there.
     */
    private void pickCity(TrainQueryActivity query, int viewId, int index, String code, String name) {
        query.findViewById(viewId).performClick();
        Intent city = shadowOf(query).getNextStartedActivity();
        assertEquals(CityListActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("train", city.getBundleExtra("bundle").getString("from"));
        assertEquals(index, city.getBundleExtra("bundle").getInt("index"));
        // The "index" in the result tells the page which field to fill, so it must match the field
        // clicked.
        shadowOf(query).receiveResult(city, 8, new Intent().putExtra("index", index).putExtra("code", code).putExtra("name", name));
    }
}
