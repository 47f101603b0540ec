/*
 * Drives the international flight request form through the ServerRule's store. It presses submit
 * while each required field is still empty, checks that the toast names that field, then fills it
 * and moves on. Once every field is set, the final submit must finish the activity and add one
 * sheet whose values match the input. The sheet list screen must then show its number and route.
 */
package com.velratro.tmc.plane.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.personalcenter.activity.PlaneInterSheetListActivity;
import com.velratro.tmc.views.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaneInternationalSheetActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void asksForEachRequiredFieldThenSubmitsTheRequest() throws Exception {
        server.loginAs("lina");
        PlaneInternationalSheetActivity activity = Robolectric.buildActivity(PlaneInternationalSheetActivity.class).setup().get();
        // Each row holds the expected toast, the resource id name of the ItemView to fill, and the
        // value to put in it. A null id means the date, which is set through the picker instead.
        // The rows follow the order in which the form reports missing fields, so reordering them
        // breaks the toast checks.
        String[][] steps = {{"请输入出发城市", "personal_sheet_from", "上海"}, {"请输入到达城市", "personal_sheet_to", "巴黎"},
                {"请选择出发日期", null, null}, {"请输入联系人", "personal_sheet_linkman", "李娜"},
                {"请输入联系电话", "personal_sheet_mobile", "13800000002"}};
        for (String[] step : steps) {
            activity.findViewById(R.id.personal_sheet_submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            if (step[1] == null) {
                activity.findViewById(R.id.personal_sheet_fromday).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePickerDialog months are zero-based, so month 0 with day 15 becomes
                // "2027-01-15", as checked below.
                picker.updateDate(2027, 0, 15);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Ui.settle();
            } else {
                ((ItemView) activity.findViewById(activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()))).setContent(step[2]);
            }
        }
        // The store already holds one sheet before this test. A count still at 1 shows that none
        // of the five rejected submits posted anything, and it is also why the new sheet is read
        // at index 1.
        assertEquals(1, server.store().list("interSheets").size());
        activity.findViewById(R.id.personal_sheet_submit).performClick();
        // Submission completes asynchronously, so the test polls for the success toast before
        // checking that the activity is finishing.
        Ui.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());

        JsonObject sheet = server.store().list("interSheets").get(1).getAsJsonObject();
        assertEquals("2", sheet.get("loginuserid").getAsString());
        assertEquals("上海", sheet.get("orgname").getAsString());
        assertEquals("巴黎", sheet.get("arrivename").getAsString());
        assertEquals("2027-01-15", sheet.get("fromday").getAsString());
        assertEquals("李娜", sheet.get("linkman").getAsString());
        // The list is a fresh activity, so finding the server-assigned order number there shows
        // that it loads the new sheet from the store.
        PlaneInterSheetListActivity list = Robolectric.buildActivity(PlaneInterSheetListActivity.class).setup().get();
        Ui.awaitText(list, "需求单号：" + sheet.get("orderno").getAsString());
        Ui.awaitText(list, "上海 - 巴黎");
    }
}
