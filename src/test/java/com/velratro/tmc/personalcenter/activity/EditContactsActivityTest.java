/*
 * Tests the contact editor as reached from the contacts list, including how saving updates the
 * employee record and how changing the document type changes the number shown. The first test
 * edits the phone number, fails the format check once and then saves; the list that opened the
 * editor then shows the new number. The second test adds a passport record to the store before the
 * list is built, then uses the document-type picker to show that the number is fetched from the
 * store's certificates by type.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditContactsActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void contactTapOpensTheEditorAndTheListShowsTheSavedChange() throws Exception {
        server.loginAs("lina");
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        Ui.click(list, "刘洋");
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditContactsActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built from the intent the list started, so it gets the same extras a real
        // tap would give it.
        EditContactsActivity activity = Robolectric.buildActivity(EditContactsActivity.class, edit).setup().get();
        ItemView phone = (ItemView) activity.findViewById(R.id.edit_constacts_tel);
        assertEquals("13800000004", phone.getContent());
        assertEquals("440101199207071238", ((ItemView) activity.findViewById(R.id.edit_constacts_cerno)).getContent());

        phone.setContent("1390000000");
        activity.findViewById(R.id.edit_constacts_sure).performClick();
        // A 10-digit number is rejected before any request is made, so the toast can be read right
        // away without waiting.
        assertEquals("输入的手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setContent("13900000004");
        activity.findViewById(R.id.edit_constacts_sure).performClick();
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The save updates employee 4 in the store, and the list reloads to show the new number.
        assertEquals("13900000004", server.store().byId("employees", "4").get("mobile").getAsString());
        Ui.awaitText(list, "13900000004");
    }

    @Test
    public void anotherDocumentTypeFetchesItsNumber() throws Exception {
        server.loginAs("lina");
        // An extra passport (type "B") for employee 4, so picking that type has a number to fetch.
        JsonObject passport = new JsonObject();
        passport.addProperty("id", 99);
        passport.addProperty("empid", 4);
        passport.addProperty("certtype", "B");
        passport.addProperty("certificate", "E55555555");
        passport.addProperty("defult", false);
        server.store().list("certificates").add(passport);
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
        Ui.click(list, "刘洋");
        EditContactsActivity activity = Robolectric.buildActivity(EditContactsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ItemView number = (ItemView) activity.findViewById(R.id.edit_constacts_cerno);

        activity.findViewById(R.id.edit_constacts_idtype).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((MyPickerView) picker.findViewById(R.id.picker_view)).setItemChecked(1, true);
        picker.findViewById(R.id.picker_sure).performClick();
        Ui.await(() -> "E55555555".equals(number.getContent()));

        activity.findViewById(R.id.edit_constacts_idtype).performClick();
        picker = ShadowDialog.getLatestDialog();
        ((MyPickerView) picker.findViewById(R.id.picker_view)).setItemChecked(3, true);
        picker.findViewById(R.id.picker_sure).performClick();
        Ui.settle();
        assertEquals("", number.getContent());
        assertEquals("台胞证", ((ItemView) activity.findViewById(R.id.edit_constacts_idtype)).getContent());
    }
}
