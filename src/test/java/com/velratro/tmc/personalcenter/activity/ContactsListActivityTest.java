/*
 * Tests the contacts page: searching and then swipe-deleting a contact, refreshing while the store
 * has no contacts, and the taps that open the employee editor and the related-employee page. The
 * row helper climbs from a contact's text to the swipe layout that holds both the item content and
 * its delete button. The refresh test empties the store's contacts array in place and later
 * restores it, because the page reads that same live array on every load.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.train.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The list row (the swipe layout) showing the text. */
    static View row(ContactsListActivity activity, String text) {
        // Climbs to the view with id item_content; its parent is the swipe layout that also holds
        // btn_delete.
        View view = Ui.find(activity.getWindow().getDecorView(), text);
        while (view.getId() != R.id.item_content) {
            view = (View) view.getParent();
        }
        return (View) view.getParent();
    }

    @Test
    public void searchesThenDeletesAContact() throws Exception {
        server.loginAs("zhangwei");
        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        Ui.awaitText(activity, "李娜");
        Ui.awaitText(activity, "王强");

        EditText search = (EditText) activity.findViewById(R.id.et_contacts_list_search);
        search.setText("王");
        // The search runs on the Enter key-up event, which narrows the list to the one matching
        // name.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Ui.await(() -> Ui.find(activity.getWindow().getDecorView(), "李娜") == null);
        Ui.awaitText(activity, "王强");

        // The first tap reveals the delete button and the second one confirms, so the row is
        // looked up again for each tap.
        row(activity, "王强").findViewById(R.id.item_contact_psg_del).performClick();
        row(activity, "王强").findViewById(R.id.btn_delete).performClick();
        Ui.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Ui.find(activity.getWindow().getDecorView(), "王强"));
        // The store starts with three contacts; after the delete two remain and none has contactid
        // 3.
        assertEquals(2, server.store().list("contacts").size());
        for (com.google.gson.JsonElement e : server.store().list("contacts")) {
            assertTrue(e.getAsJsonObject().get("contactid").getAsInt() != 3);
        }
    }

    @Test
    public void aRefreshWithNoContactsEmptiesTheListAndEnds() throws Exception {
        server.loginAs("zhangwei");
        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        Ui.awaitText(activity, "李娜");
        // contacts is the store's live array; the deep copy is kept so the same records can be
        // added back later.
        JsonArray contacts = server.store().list("contacts");
        JsonArray saved = contacts.deepCopy();
        while (contacts.size() > 0) contacts.remove(0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.constacts_list_refresh);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        // With no contacts, the refresh shows the empty-result text and leaves the list with zero
        // rows.
        Ui.awaitText(activity, "暂无搜索结果~~");
        assertEquals(0, ((ListView) activity.findViewById(R.id.constacts_refresh_listview)).getCount());

        // Restoring the records makes the second refresh list them again, so an empty answer does
        // not stop later loads.
        contacts.addAll(saved);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        refresh.autoRefresh();
        Ui.awaitText(activity, "李娜");
    }

    @Test
    public void managerTapEditsTheEmployeeAndLinkedEmployeesReloadTheList() throws Exception {
        server.loginAs("zhangwei");
        ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        // Tapping an employee row opens the employee editor with the bean of id 2 and the
        // fromContactListsPage flag set.
        Ui.click(activity, "李娜");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditEmployeeInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, ((UserBean) edit.getSerializableExtra("bean")).getId());
        assertTrue(edit.getBooleanExtra("fromContactListsPage", false));

        activity.findViewById(R.id.title_more).performClick();
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelatedEmployeeListActivity.class.getName(), related.getComponent().getClassName());
        // The related-employee page receives the current count of linked employees, 2.
        assertEquals(2, related.getIntExtra("count", -1));

        JsonObject link = new JsonObject();
        link.addProperty("empid", 1);
        link.addProperty("contactid", 4);
        server.store().list("contacts").add(link);
        // Returning under request code 10 makes the list reload, and the contact linked under
        // contactid 4 appears.
        shadowOf(activity).receiveResult(related, 10, new Intent());
        Ui.awaitText(activity, "刘洋");
    }
}
