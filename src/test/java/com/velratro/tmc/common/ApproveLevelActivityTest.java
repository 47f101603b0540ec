/*
 * Robolectric tests for the approval-level picker, run against the fake server that ServerRule
 * provides. Each test ticks rows in the picker's list, presses the confirm button and reads back
 * the result intent. open() starts the picker with one preselected id and waits for the list to
 * render. tick() climbs from a row's label up to the adapter row and clicks that row's check box.
 * The three tests cover adding a level to a preselection, keeping a preselected level the first
 * load doesn't show, and the 无需审批 row clearing the others even after a refresh.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.ApproveLevelEmpBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApproveLevelActivityTest {

    /**
     * JUnit 4 builds a new test object for each test method, so each test gets its own rule
     * instance and login.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private ApproveLevelActivity open() throws Exception {
        // The "approveIds" extra preselects the level with id 1. Waiting for the 两级审批 label
        // ensures the asynchronous list load has finished before any row is ticked.
        ApproveLevelActivity activity = Robolectric.buildActivity(ApproveLevelActivity.class,
                new Intent().putExtra("approveIds", "1")).setup().get();
        Ui.awaitText(activity, "两级审批");
        return activity;
    }

    private static void tick(ApproveLevelActivity activity, String name) {
        View row = Ui.find(activity.getWindow().getDecorView(), name);
        // A label sits nested inside its row layout. Climbing until the parent is the AdapterView
        // lands on the row itself, so findViewById finds that row's check box and not another
        // row's.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.approve_group_selected).performClick();
        // Running the pending main-looper tasks lets the click's effects apply before the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsALevelToThePreselectedOneAndReturnsBoth() throws Exception {
        server.loginAs("zhangwei");
        ApproveLevelActivity activity = open();
        tick(activity, "两级审批");
        activity.findViewById(R.id.approve_level_sure).performClick();

        assertEquals(59, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Each id is followed by a comma, so preselected 1 plus ticked 2 gives "1,2,". Names are
        // joined without a trailing comma, and the preselected level comes first.
        assertEquals("1,2,", result.getStringExtra("approveId"));
        assertEquals("部门审批,两级审批", result.getStringExtra("approveName"));
        assertEquals(2, ((List<ApproveLevelEmpBean.ListBean>) result.getSerializableExtra("selectedList")).size());
    }

    @Test
    public void keepsAPreselectedLevelOfAPageNotYetLoaded() throws Exception {
        server.loginAs("zhangwei");
        // Ten extra levels with ids 10 to 19 are added to the store. Only the first load is
        // awaited, yet level 19 must still be returned.
        for (int id = 10; id < 20; id++) {
            server.store().list("approveLevels").add(new Gson().fromJson(
                    "{id:" + id + ",companyid:1,name:'审批" + id + "',shenpirens:[]}", JsonObject.class));
        }
        ApproveLevelEmpBean.ListBean far = new Gson().fromJson("{id:19,name:'审批19'}", ApproveLevelEmpBean.ListBean.class);
        // Here the preselection arrives as a serialized bean list under "approveLists", not as an
        // id string.
        ApproveLevelActivity activity = Robolectric.buildActivity(ApproveLevelActivity.class,
                new Intent().putExtra("approveLists", new ArrayList<>(Collections.singletonList(far)))).setup().get();
        Ui.awaitText(activity, "两级审批");
        activity.findViewById(R.id.approve_level_sure).performClick();

        assertEquals(59, shadowOf(activity).getResultCode());
        assertEquals("19,", shadowOf(activity).getResultIntent().getStringExtra("approveId"));
        assertEquals("审批19", shadowOf(activity).getResultIntent().getStringExtra("approveName"));
    }

    @Test
    public void noApprovalExcludesTheOthersAlsoAfterARefresh() throws Exception {
        server.loginAs("zhangwei");
        ApproveLevelActivity activity = open();
        tick(activity, "两级审批");
        // Ticking 无需审批 after another row must clear that row, leaving only id 0 in the result.
        tick(activity, "无需审批");
        // Advances simulated time by one second so that delayed main-looper tasks run before the
        // refresh.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reloads the list with a null view; the exclusive selection must survive the reload.
        activity.onRefresh(null);
        Ui.settle();
        activity.findViewById(R.id.approve_level_sure).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0,", result.getStringExtra("approveId"));
        assertEquals("无需审批", result.getStringExtra("approveName"));
    }
}
