/*
 * Tests for the department picker. The first drills from a parent department into its children and
 * returns the chosen child's name and id. The second shows an adapter item that has only a count.
 * The third makes the company lookup fail, so a toast appears and confirmation is blocked. The
 * child's expected id is read from the ServerRule store, so the test doesn't depend on fixture
 * numbering.
 */
package com.velratro.tmc.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.adapter.DeptnameAdapter;
import com.velratro.tmc.common.bean.DeptnameBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeptnameActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void picksAChildDepartmentAndReturnsIt() throws Exception {
        server.loginAs("zhangwei");
        DeptnameActivity activity = Robolectric.buildActivity(DeptnameActivity.class).setup().get();
        Ui.awaitText(activity, "总经理办公室");
        // Waiting for both top-level labels makes sure the list has rendered before the click on
        // 技术部.
        Ui.awaitText(activity, "临时部门");

        Ui.click(activity, "技术部");
        Ui.awaitText(activity, "研发二组");
        // Two getParent steps lead from the label to the row layout that holds the check icon;
        // this relies on that exact nesting.
        View row = (View) Ui.find(activity.getWindow().getDecorView(), "研发二组").getParent().getParent();
        row.findViewById(R.id.dept_checked_icon).performClick();
        activity.findViewById(R.id.dept_checked_sure).performClick();

        assertEquals(59, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("研发二组", result.getStringExtra("deptname"));
        assertEquals(server.store().find("departments", "name", "研发二组").get("id").getAsInt(),
                result.getIntExtra("deptid", -1));
    }

    @Test
    public void anItemWithoutItsDepartmentStillShows() throws Exception {
        server.loginAs("zhangwei");
        DeptnameActivity activity = Robolectric.buildActivity(DeptnameActivity.class).setup().get();
        // A bean with only num set and no department must still render its number.
        List<DeptnameBean> items = new Gson().fromJson("[{\"num\":7}]", new TypeToken<List<DeptnameBean>>() {
        }.getType());
        ((RecyclerView) activity.findViewById(R.id.deptname_vertical_rv)).setAdapter(new DeptnameAdapter(activity, items));
        Ui.awaitText(activity, "7");
    }

    @Test
    public void refusedListShowsTheMessageAndReturnsNothing() throws Exception {
        server.loginAs("zhangwei");
        JsonArray companies = server.store().list("companies");
        // Removing company 1 from the store makes the department request fail with the 公司不存在
        // message.
        companies.remove(server.store().byId("companies", "1"));
        DeptnameActivity activity = Robolectric.buildActivity(DeptnameActivity.class).setup().get();
        Ui.await(() -> "公司不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Confirming with nothing loaded or chosen must leave the activity open, keep
        // RESULT_CANCELED, and show no department rows.
        activity.findViewById(R.id.dept_checked_sure).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(Ui.find(activity.getWindow().getDecorView(), "技术部"));
    }
}
