/*
 * Tests for the cost-centre search list and for CommonCenterActivity's project and cost modes, run
 * against the ServerRule fake server. A search types a code into the field, sends an Enter key-up,
 * and waits for the list to reload before tapping a row. The chosen row's name and id come back in
 * the result intent, along with any costPosition passed in. The last test builds one base intent
 * carrying the user, department and employee, and opens both modes from copies of it.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CostCenterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void searchesAndReturnsTheCostCentreOfItsRow() throws Exception {
        server.loginAs("zhangwei");
        // costPosition 2 is only carried through; the test checks it returns unchanged.
        CostCenterActivity activity = Robolectric.buildActivity(CostCenterActivity.class,
                new Intent().putExtra("costPosition", 2)).setup().get();
        View root = activity.getWindow().getDecorView();
        Ui.awaitText(activity, "研发成本中心");
        EditText search = (EditText) activity.findViewById(R.id.project_costcenter_et);
        search.setText("CC002");
        // Only an ACTION_UP Enter event is dispatched, and the search is expected to run on it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The unfiltered row 研发成本中心 disappearing proves the filtered list has arrived. Tapping
        // earlier could hit a row of the old list.
        Ui.await(() -> Ui.find(root, "研发成本中心") == null);
        Ui.tap(root, "行政成本中心");

        assertEquals(20, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("行政成本中心", result.getStringExtra("name"));
        assertEquals("2", result.getStringExtra("id"));
        assertEquals(2, result.getIntExtra("costPosition", -1));
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheList() throws Exception {
        server.loginAs("zhangwei");
        // Started without costPosition, since only the emptied list is checked.
        CostCenterActivity activity = Robolectric.buildActivity(CostCenterActivity.class).setup().get();
        Ui.awaitText(activity, "研发成本中心");
        EditText search = (EditText) activity.findViewById(R.id.project_costcenter_et);
        search.setText("无此");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The empty-state text must appear and the previously listed rows must be gone.
        Ui.awaitText(activity, "暂无成本中心");
        assertNull(Ui.find(activity.getWindow().getDecorView(), "研发成本中心"));
    }

    @Test
    public void picksAProjectOrACostCentreOfTheDepartment() throws Exception {
        UserBean me = server.loginAs("zhangwei");
        Intent project = new Intent().putExtra("selectUser", me).putExtra("departmentid", "1").putExtra("employeeid", "1");
        // new Intent(project) copies the base intent, so the "type" extra added for one activity
        // doesn't leak into the other.
        CommonCenterActivity projects = Robolectric.buildActivity(CommonCenterActivity.class,
                new Intent(project).putExtra("type", "project")).setup().get();
        Ui.tap(projects.getWindow().getDecorView(), "华东客户拓展");
        assertEquals(19, shadowOf(projects).getResultCode());
        assertEquals("华东客户拓展", shadowOf(projects).getResultIntent().getStringExtra("name"));
        assertEquals("2", shadowOf(projects).getResultIntent().getStringExtra("id"));

        CommonCenterActivity costs = Robolectric.buildActivity(CommonCenterActivity.class,
                new Intent(project).putExtra("type", "cost")).setup().get();
        View root = costs.getWindow().getDecorView();
        Ui.awaitText(costs, "行政成本中心");
        // Cost mode lists only the department's centres, so 研发成本中心 must be absent.
        assertNull(Ui.find(root, "研发成本中心"));
        Ui.tap(root, "市场成本中心");
        assertEquals(20, shadowOf(costs).getResultCode());
        assertEquals("3", shadowOf(costs).getResultIntent().getStringExtra("id"));
    }
}
