package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("X20261201001", detail.getStringExtra("orderno"));
        PlaneInterSheetDetailActivity page = Robolectric.buildActivity(PlaneInterSheetDetailActivity.class, detail).setup().get();
        Ui.await(() -> Ui.texts(page.getWindow().getDecorView()).toString().contains("行程：北京 - 东京"));
        String shown = Ui.texts(page.getWindow().getDecorView()).toString();
        for (String line : new String[]{"出发日期：2026-12-20", "联系人：张伟", "护照号：E87654321", "备注：靠窗座位"}) {
            assertEquals(line, true, shown.contains(line));
        }
    }

    @Test
    public void noRequestsShowsTheEmptyText() throws Exception {
        server.loginAs("lina");
        PlaneInterSheetListActivity activity = Robolectric.buildActivity(PlaneInterSheetListActivity.class).setup().get();
        Ui.awaitText(activity, "暂无国际需求单~~");
        assertEquals(0, ((ListView) activity.findViewById(R.id.inter_sheet_listView)).getCount());
    }
}
