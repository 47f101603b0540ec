/*
 * Tests for the employee editor. It is opened from the contact list's edit icon, for the logged-in
 * user, from a hotel list, and for a single booking. Each test passes a "bean" or follows the
 * list's started intent, then waits for a certificate number to show. It changes ItemView contents
 * or picker choices, saves, and checks the fake store, the user kept through SpUtil, or an
 * OrderEmpEvent caught on EventBus. pick() acts on the latest dialog, so it must follow the click
 * that opens a picker.
 */
package com.velratro.tmc.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditEmployeeInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * EventBus requires the subscriber method to be public; the field keeps only the last event
     * received.
     */
    public static class Catcher {
        OrderEmpEvent event;

        @Subscribe
        public void on(OrderEmpEvent e) {
            event = e;
        }
    }

    private UserBean user(String username) {
        // Builds a UserBean by passing the store's employee record through Store.user and parsing
        // the JSON with Gson.
        return new Gson().fromJson(Store.user(server.store().employee(username)), UserBean.class);
    }

    private EditEmployeeInfoActivity open(Intent intent, String certno) throws Exception {
        EditEmployeeInfoActivity edit = Robolectric.buildActivity(EditEmployeeInfoActivity.class, intent).setup().get();
        // Seeing the certificate number shows the employee's certificate data has loaded.
        Ui.awaitText(edit, certno);
        return edit;
    }

    private static void set(EditEmployeeInfoActivity edit, int id, String text) {
        ((ItemView) edit.findViewById(id)).setContent(text);
    }

    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MyPickerView) dialog.findViewById(R.id.picker_view)).setItemChecked(position, true);
        dialog.findViewById(R.id.picker_sure).performClick();
    }

    @Test
    public void editsAContactFromThePickerWhichShowsTheChange() throws Exception {
        server.loginAs("zhangwei");
        // The controller is kept so the list can be destroyed once its refresh has been checked.
        ActivityController<OrderContactsListActivity> pc = Robolectric.buildActivity(OrderContactsListActivity.class,
                new Intent().putExtra("bundle", new Bundle())).setup();
        OrderContactsListActivity picker = pc.get();
        Ui.awaitText(picker, "李娜");
        View row = Ui.find(picker.getWindow().getDecorView(), "李娜");
        // Climbs from the label to the adapter row so the edit icon found belongs to that contact.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.people_contacts_edit_iv).performClick();
        // The editor is built from the intent the list actually started, so it receives the extras
        // the list sets.
        EditEmployeeInfoActivity edit = open(shadowOf(picker).getNextStartedActivity(), "310101199002021226");
        Ui.awaitText(edit, "编辑员工信息");

        edit.findViewById(R.id.edit_employee_zhiji).performClick();
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        // The job picker opens on position 0 before position 1 is chosen.
        assertEquals(0, ((MyPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker_view)).getSelected());
        pick(1);
        set(edit, R.id.edit_employee_tel, "13900000002");
        set(edit, R.id.edit_employee_email, "lina@velratro.com");
        edit.findViewById(R.id.edit_employee_sure).performClick();
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        // Both the new mobile and the job title from the picker must reach the store.
        assertEquals("13900000002", server.store().employee("lina").get("mobile").getAsString());
        assertEquals("经理", server.store().employee("lina").get("zhiweiname").getAsString());
        // The still-open list must show the new number without being reopened.
        Ui.awaitText(picker, "13900000002");
        // Editing another employee must leave the saved login user's mobile unchanged.
        assertEquals("13800000001", SpUtil.getObject(RuntimeEnvironment.getApplication(), UserBean.class).getMobile());
        pc.destroy();
    }

    @Test
    public void editingOneselfReplacesTheLoginUserAndKeepsTheGender() throws Exception {
        UserBean me = server.loginAs("wangqiang");
        EditEmployeeInfoActivity edit = open(new Intent().putExtra("bean", me), "E12345678");
        // 男 shows that the gender was loaded; later it must still be stored as "M".
        Ui.awaitText(edit, "男");
        set(edit, R.id.edit_employee_email, "wq@velratro.com");
        edit.findViewById(R.id.edit_employee_sure).performClick();
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        UserBean stored = SpUtil.getObject(RuntimeEnvironment.getApplication(), UserBean.class);
        assertEquals("wq@velratro.com", stored.getEmail());
        // Replacing the stored login user must keep its company id.
        assertEquals(me.getCompanyid(), stored.getCompanyid());
        assertEquals("M", server.store().byId("certificates", "4").get("sex").getAsString());
    }

    @Test
    public void differingBirthdaysAreChosenAndResubmitted() throws Exception {
        UserBean me = server.loginAs("zhangwei");
        EditEmployeeInfoActivity edit = open(new Intent().putExtra("bean", me), "110101198001011234");
        edit.findViewById(R.id.edit_employee_idtype).performClick();
        // Switches to the certificate at position 1, whose number E87654321 then shows.
        pick(1);
        Ui.awaitText(edit, "E87654321");
        set(edit, R.id.edit_employee_birthday, "19810101");
        set(edit, R.id.edit_employee_email, "zw@velratro.com");
        edit.findViewById(R.id.edit_employee_sure).performClick();
        // Waits until the showing dialog holds the mismatch message, not just for any dialog.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出生日期不一致,请选择正确日期") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(dialog, "19800101"));
        assertNotNull(Ui.find(dialog, "（正在编辑的证件）护照"));
        // Until a choice is made, certificate 2 keeps its old birthday.
        assertEquals("19800101", server.store().byId("certificates", "2").get("birthday").getAsString());

        // Tapping the new birthday resubmits, and both certificates 1 and 2 end up with it.
        Ui.tap(dialog, "19810101");
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("19810101", server.store().byId("certificates", "2").get("birthday").getAsString());
        assertEquals("19810101", server.store().byId("certificates", "1").get("birthday").getAsString());
    }

    @Test
    public void pickingTheIdCardKeepsTheNameChinese() throws Exception {
        UserBean me = server.loginAs("zhangwei");
        EditEmployeeInfoActivity edit = open(new Intent().putExtra("bean", me), "110101198001011234");
        edit.findViewById(R.id.edit_employee_idtype).performClick();
        pick(0);
        // Choosing position 0 must leave the name field in its Chinese mode.
        assertTrue(((ItemView) edit.findViewById(R.id.edit_employee_name)).isCN());
    }

    @Test
    public void savesWithoutTheCertificateListWhenComingFromTheHotelList() throws Exception {
        server.loginAs("zhangwei");
        // With newHotel set, saving still updates the store even without the certificate list.
        EditEmployeeInfoActivity edit = open(new Intent().putExtra("bean", user("lina")).putExtra("newHotel", true), "310101199002021226");
        set(edit, R.id.edit_employee_tel, "13900000002");
        edit.findViewById(R.id.edit_employee_sure).performClick();
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000002", server.store().employee("lina").get("mobile").getAsString());
    }

    @Test
    public void changesATravellerForThisBookingOnly() throws Exception {
        server.loginAs("zhangwei");
        Context context = RuntimeEnvironment.getApplication();
        UserBean lina = user("lina");
        // Saves a one-entry traveller list through SpUtil so the booking edit has an entry to
        // replace.
        SpUtil.putObject(context, new ArrayList<>(Collections.singletonList(lina)), new TypeToken<List<UserBean>>() {
        }.getType());
        Catcher catcher = new Catcher();
        // Registered before the editor opens and unregistered in finally, so a failing assertion
        // doesn't leave it subscribed.
        EventBus.getDefault().register(catcher);
        try {
            EditEmployeeInfoActivity edit = open(new Intent().putExtra("bean", lina).putExtra("bookFlag", true), "310101199002021226");
            Ui.awaitText(edit, "修改的信息仅用于本次预订");
            set(edit, R.id.edit_employee_tel, "13900000002");
            set(edit, R.id.edit_employee_email, "lina@velratro.com");
            // Tapping 更换 finishes the editor straight away, with no toast to wait for.
            Ui.tap(edit.getWindow().getDecorView(), "更换");

            assertTrue(edit.isFinishing());
            assertEquals("13900000002", catcher.event.getInfo().getMobile());
            // The event carries the edited info and the old-info value "2".
            assertEquals("2", catcher.event.getOldInfo());
            List<UserBean> stored = SpUtil.getObject(context, new TypeToken<List<UserBean>>() {
            }.getType());
            // The saved traveller list holds the new number.
            assertEquals("13900000002", stored.get(0).getMobile());
            Ui.settle();
            // The server record keeps the old number, since the change applies to this booking
            // only.
            assertEquals("13800000002", server.store().employee("lina").get("mobile").getAsString());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }
}
