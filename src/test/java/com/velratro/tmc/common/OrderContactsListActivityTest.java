/*
 * Tests the contact picker used while ordering. It is opened with a bundle that carries the origin
 * ("from"), a selection limit ("nums") and the passengers already chosen. The helper builds that
 * preselected passenger from the store's employee record, shaped by Store.user and parsed with
 * Gson into a UserBean, then waits until the contact list has loaded. The tests cover the hotel
 * guest limit and the returned selection, a search with no hits followed by cancelling it, and
 * editing a person from the popup of selected people.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.train.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderContactsListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Waits for a known contact's name to appear before returning, so every test starts with the
     * list already loaded from the server.
     */
    private OrderContactsListActivity open(String from, int nums) throws Exception {
        // The preselected person is built from the same record the server hands out, so the picker
        // counts it as already chosen.
        UserBean wang = new Gson().fromJson(Store.user(server.store().employee("wangqiang")), UserBean.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putInt("nums", nums);
        bundle.putSerializable("commonPsgLists", new ArrayList<>(Collections.singletonList(wang)));
        ActivityController<OrderContactsListActivity> c = Robolectric.buildActivity(OrderContactsListActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        Ui.awaitText(c.get(), "李娜");
        return c.get();
    }

    @Test
    public void picksContactsWithinTheHotelsGuestLimit() throws Exception {
        // Logs in first, so the list request is made for that user.
        server.loginAs("zhangwei");
        OrderContactsListActivity picker = open("hotel", 1);
        View root = picker.getWindow().getDecorView();
        // The one preselected person shows in the selected count before any tap.
        Ui.awaitText(picker, "已选择(1)");
        // With the limit at 1 and one person already chosen, picking another brings up the limit
        // dialog instead of selecting.
        Ui.tap(root, "李娜");
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多选择1名入住人"));
        ShadowDialog.getLatestDialog().dismiss();
        // Deselecting the preselected person first makes room, so the second pick fits within the
        // limit.
        Ui.tap(root, "王强");
        Ui.tap(root, "李娜");
        picker.findViewById(R.id.psg_list_sure).performClick();

        // The confirm button sets result code 43 and returns the selection under "contactsLists";
        // only the newly picked person remains.
        assertEquals(43, shadowOf(picker).getResultCode());
        List<UserBean> chosen = (List<UserBean>) shadowOf(picker).getResultIntent().getSerializableExtra("contactsLists");
        assertEquals(1, chosen.size());
        assertEquals("李娜", chosen.get(0).getName());
    }

    @Test
    public void aSearchWithoutMatchesEmptiesTheListAndCancelBringsBackTheAddIcon() throws Exception {
        server.loginAs("zhangwei");
        OrderContactsListActivity picker = open("train", 0);
        EditText search = (EditText) picker.findViewById(R.id.order_et_contacts_list_search);
        // The search field is clicked before typing, and the search runs on the Enter key-up
        // event.
        search.performClick();
        search.setText("无此人");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Waits until no row for the known contact remains, showing the list was emptied by the
        // failed search.
        Ui.await(() -> Ui.find(picker.getWindow().getDecorView(), "李娜") == null);
        // Cancel restores the full list and makes the add icon visible again.
        picker.findViewById(R.id.order_contacts_list_cancle).performClick();
        Ui.awaitText(picker, "李娜");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.order_contacts_add_iv).getVisibility());
    }

    @Test
    public void thePencilOfTheSelectedPopupEditsThatPerson() throws Exception {
        server.loginAs("zhangwei");
        OrderContactsListActivity picker = open("train", 0);
        // Tapping the selected-people bar opens a PopupWindow; Robolectric records it as the
        // application's latest popup.
        picker.findViewById(R.id.ll_person_click_show_dialog).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.await(() -> Ui.find(popup.getContentView(), "王强") != null);
        View row = Ui.find(popup.getContentView(), "王强");
        // The matched view is the name text inside a row, so the loop climbs parents until it
        // reaches the view that holds the edit button.
        while (row.findViewById(R.id.persion_edit) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.persion_edit).performClick();
        // The edit button starts an activity that carries the chosen person under "bean".
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals("王强", ((UserBean) edit.getSerializableExtra("bean")).getName());
    }
}
