/*
 * Checks the international-request list screen against the fake server's store. One test taps the
 * first row, builds the detail screen from the started intent, and checks the shown route, date,
 * contact, passport and note. Another empties and then refills the store's interSheets array in
 * place, pulling to refresh after each change so the list and the empty text follow. The same test
 * then forces empty pages and restores real answers. A third test logs in an employee who has no
 * requests and expects the empty text with no rows.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaneInterSheetListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void listsMyRequestsAndOpensOne() throws Exception {
        server.loginAs("zhangwei");
        PlaneInterSheetListActivity activity = Robolectric.buildActivity(PlaneInterSheetListActivity.class).setup().get();
        Ui.awaitText(activity, "需求单号：X20261201001");
        Ui.awaitText(activity, "北京 - 东京");

        ListView list = (ListView) activity.findViewById(R.id.inter_sheet_listView);
        // The row is clicked through the adapter's own view for position 0, so the test does not
        // depend on the list having laid out its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The order number is the only extra checked here; the detail screen below is built from
        // this exact intent.
        assertEquals("X20261201001", detail.getStringExtra("orderno"));
        PlaneInterSheetDetailActivity page = Robolectric.buildActivity(PlaneInterSheetDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously, so the route line is awaited first; the remaining lines
        // are then read in a single pass and matched.
        Ui.await(() -> Ui.texts(page.getWindow().getDecorView()).toString().contains("行程：北京 - 东京"));
        String shown = Ui.texts(page.getWindow().getDecorView()).toString();
        for (String line : new String[]{"出发日期：2026-12-20", "联系人：张伟", "护照号：E87654321", "备注：靠窗座位"}) {
            assertEquals(line, true, shown.contains(line));
        }
    }

    @Test
    public void refreshingToNoRequestsOrAnEmptyPageEmptiesTheListAndEnds() throws Exception {
        server.loginAs("zhangwei");
        PlaneInterSheetListActivity activity = Robolectric.buildActivity(PlaneInterSheetListActivity.class).setup().get();
        Ui.awaitText(activity, "北京 - 东京");
        ListView list = (ListView) activity.findViewById(R.id.inter_sheet_listView);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.plane_internet_list_refresh);
        JsonArray sheets = server.store().list("interSheets");
        // The store's array is mutated in place so the server's next answer sees the change. The
        // deep copy keeps the original rows so they can be added back later.
        JsonArray saved = sheets.deepCopy();
        while (sheets.size() > 0) sheets.remove(0);
        // Idling the main looper for 300 ms lets the previous refresh work finish before
        // autoRefresh is called again; each later refresh repeats this step.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        Ui.awaitText(activity, "暂无国际需求单~~");
        assertEquals(0, list.getCount());

        sheets.addAll(saved);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        Ui.await(() -> list.getCount() > 0);
        // From here every call gets an empty first page with hasNextPage false. That answer must
        // also empty the list rather than keep the earlier rows.
        server.answerEveryCallWith("{\"list\":[],\"hasNextPage\":false}");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        Ui.await(() -> list.getCount() == 0);

        // Setting the API URL property to the server's url is followed by a refresh that must list
        // the stored sheets again.
        System.setProperty("tmc.api.url", server.url());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        Ui.await(() -> list.getCount() > 0);
    }

    @Test
    public void noRequestsShowsTheEmptyText() throws Exception {
        // This login has no sheets in the store, so the first load alone yields the empty text and
        // a zero row count.
        server.loginAs("lina");
        PlaneInterSheetListActivity activity = Robolectric.buildActivity(PlaneInterSheetListActivity.class).setup().get();
        Ui.awaitText(activity, "暂无国际需求单~~");
        assertEquals(0, ((ListView) activity.findViewById(R.id.inter_sheet_listView)).getCount());
    }
}
