/*
 * Checks linking colleagues as contacts when 29 are already linked. A keyword search followed by a
 * tap selects one employee. A second selection is refused by a dialog naming the 30-employee cap,
 * and the selected count stays at 1. Confirming then finishes the screen with result code 10,
 * shows a success toast, and adds a contact row to the store.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelatedEmployeeListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Sets the keyword and sends an Enter key-up event; this key event is the only way the test
     * triggers the search.
     */
    private static void search(RelatedEmployeeListActivity activity, String keyword) throws Exception {
        EditText search = (EditText) activity.findViewById(R.id.et_psg_list_search);
        search.setText(keyword);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Waits for the name, then scans only the rows currently laid out. The adapter position is the
     * first visible position plus the child index. When no laid-out row shows the name, it throws
     * an AssertionError carrying that name.
     */
    private static void tapEmployee(RelatedEmployeeListActivity activity, String name) throws Exception {
        Ui.awaitText(activity, name);
        ListView list = (ListView) activity.findViewById(R.id.lv_passenger_new_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Ui.texts(row).contains(name)) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void linksUpToTheRemainingLimitAndReturnsTen() throws Exception {
        server.loginAs("zhangwei");
        // count is the number already linked. With 29 against a cap of 30 there is room for
        // exactly one more, so the first tap must succeed and the second must be refused.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RelatedEmployeeListActivity.class).putExtra("count", 29);
        RelatedEmployeeListActivity activity = Robolectric.buildActivity(RelatedEmployeeListActivity.class, start).setup().get();
        Ui.awaitText(activity, "技术部");
        search(activity, "刘");
        tapEmployee(activity, "刘洋");
        Ui.awaitText(activity, "已选择(1)");
        search(activity, "王");
        tapEmployee(activity, "王强");
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多关联30位员工"));
        Ui.awaitText(activity, "已选择(1)");

        activity.findViewById(R.id.psg_list_sure).performClick();
        Ui.await(activity::isFinishing);
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // The new link pairs employee id 1 with contact id 4 in the store's contacts list.
        assertTrue(server.store().list("contacts").toString().contains("{\"empid\":1,\"contactid\":4}"));
    }
}
