/*
 * Robolectric tests of the add-employee form, checked against the records that ServerRule's back
 * end stores. open() builds the form and returns once the department, rank and ID-type defaults
 * have loaded. set() writes an ItemView's content, submit() taps save and waits for a given toast,
 * and type() and pick() drive the ID-type and gender dialogs. The tests cover the path from the
 * traveller picker and back to its list, the order of the form's checks, the passport fields and
 * their pickers, an ID-type list that loads late or in another order, and a taken or child's ID
 * number.
 */
package com.velratro.tmc.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddEmployeeInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * All three defaults come from the back end; submitting before they show would exercise the
     * waiting path instead.
     */
    private AddEmployeeInfoActivity open() throws Exception {
        AddEmployeeInfoActivity add = Robolectric.buildActivity(AddEmployeeInfoActivity.class).setup().get();
        Ui.awaitText(add, "临时部门");
        Ui.awaitText(add, "普通员工");
        Ui.awaitText(add, "身份证");
        return add;
    }

    /**
     * Sets the field's content directly, as if it had been typed or picked, without opening any
     * picker.
     */
    private static void set(AddEmployeeInfoActivity add, int id, String text) {
        ((ItemView) add.findViewById(id)).setContent(text);
    }

    /**
     * The wait ends only when the latest toast has exactly this text; any other toast keeps it
     * waiting until the timeout.
     */
    private static void submit(AddEmployeeInfoActivity add, String toast) throws Exception {
        add.findViewById(R.id.add_employee_sure).performClick();
        Ui.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsAnEmployeeWhoIsThenListedInTheTravellerPicker() throws Exception {
        server.loginAs("zhangwei");
        // The controller is kept so the picker can be destroyed at the end of the test.
        ActivityController<PassengerListNewActivity> pc = Robolectric.buildActivity(PassengerListNewActivity.class,
                new Intent().putExtra("bundle", new Bundle())).setup();
        PassengerListNewActivity picker = pc.get();
        // Tapping the department lists its members; the seeded member appearing proves the list
        // loaded.
        Ui.tap(picker.getWindow().getDecorView(), "临时部门");
        Ui.awaitText(picker, "刘洋");
        // The add icon starts the form; the form is built from the recorded intent, with its
        // extras.
        picker.findViewById(R.id.order_employee_add_iv).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        AddEmployeeInfoActivity add = Robolectric.buildActivity(AddEmployeeInfoActivity.class, next).setup().get();
        Ui.awaitText(add, "临时部门");
        Ui.awaitText(add, "普通员工");
        Ui.awaitText(add, "身份证");

        set(add, R.id.add_employee_name, "赵敏");
        set(add, R.id.add_employee_cerno, "110101199505051229");
        set(add, R.id.add_employee_tel, "13800000009");
        submit(add, "保存成功");
        // A successful save finishes the form.
        assertTrue(add.isFinishing());

        JsonObject emp = server.store().find("employees", "name", "赵敏");
        assertEquals("临时部门", emp.get("deptname").getAsString());
        assertEquals("普通员工", emp.get("zhiweiname").getAsString());
        // The form's default approval choice is stored as an empty approveids.
        assertEquals("", emp.get("approveids").getAsString());
        JsonObject cert = server.store().find("certificates", "certificate", "110101199505051229");
        // The certificate points at the new employee's id and carries type 1, the default ID card.
        assertEquals(emp.get("id"), cert.get("empid"));
        assertEquals("1", cert.get("certtype").getAsString());
        // The picker, still open, lists the new employee after the form closes.
        Ui.awaitText(picker, "赵敏");
        pc.destroy();
    }

    /**
     * Each submit shows the toast of the first failing check; the field is then filled, so the
     * next submit reaches the next check, and this sequence fixes the order of the checks.
     */
    @Test
    public void checksTheFormInOrderAndStoresNothing() throws Exception {
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = open();
        // Counted first, to prove that no failed submit stored an employee.
        int before = server.store().list("employees").size();

        set(add, R.id.add_employee_deptname, "");
        submit(add, "请选择部门");
        set(add, R.id.add_employee_deptname, "临时部门");
        set(add, R.id.add_employee_zhiji, "");
        submit(add, "请选择员工职级");
        set(add, R.id.add_employee_zhiji, "普通员工");
        set(add, R.id.add_employee_approve, "");
        submit(add, "请选择审批级别");
        set(add, R.id.add_employee_approve, "无需审批");
        submit(add, "请输入证件姓名");
        set(add, R.id.add_employee_name, "赵敏");
        submit(add, "请输入证件号码");
        set(add, R.id.add_employee_cerno, "11010119950505");
        // A 14-character number fails the ID-card check.
        submit(add, "请输入合理的身份证号码");
        set(add, R.id.add_employee_cerno, "110101199505051229");
        set(add, R.id.add_employee_tel, "2380000000");
        // A number starting with 2 fails the mobile-number check.
        submit(add, "输入的手机号码格式不正确");
        set(add, R.id.add_employee_tel, "13800000009");
        set(add, R.id.edit_employee_email, "zhaomin@");
        submit(add, "输入的邮箱格式不正确");

        // With passport chosen, the passport check applies instead of the ID-card check, and E1 is
        // refused by it.
        type(add, "护照");
        set(add, R.id.add_employee_cerno, "E1");
        submit(add, "请输入合理的护照号码");
        assertEquals(before, server.store().list("employees").size());
    }

    /**
     * A passport holder's gender, nationality and birthday are entered through their pickers and
     * stored on the certificate.
     */
    @Test
    public void addsAPassportHolderThroughThePickers() throws Exception {
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = open();
        // The nationality row shows only for a passport.
        assertEquals(View.GONE, add.findViewById(R.id.fl_guoji).getVisibility());
        type(add, "护照");
        assertEquals("护照", ((ItemView) add.findViewById(R.id.add_employee_idtype)).getContent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_guoji).getVisibility());

        add.findViewById(R.id.fl_gender).performClick();
        // Picks gender position 0; switching to ID card and back below clears it, so the picker
        // reopens with -1.
        pick(0);
        type(add, "身份证");
        type(add, "护照");
        add.findViewById(R.id.fl_gender).performClick();
        assertEquals(-1, ((MyPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker_view)).getSelected());
        // Position 1 is stored as sex F below.
        pick(1);
        add.findViewById(R.id.fl_gender).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        // Reopening the picker shows the position picked last.
        assertEquals(1, ((MyPickerView) gender.findViewById(R.id.picker_view)).getSelected());
        gender.dismiss();

        add.findViewById(R.id.fl_guoji).performClick();
        Intent countries = shadowOf(add).getNextStartedActivity();
        CountriesActivity picker = Robolectric.buildActivity(CountriesActivity.class, countries).setup().get();
        Ui.awaitText(picker, "澳大利亚");
        ((EditText) picker.findViewById(R.id.et_cityList_search)).setText("riben");
        Ui.tap(picker.getWindow().getDecorView(), "日本");
        // The picker's result is handed to the form by hand, since Robolectric does not deliver
        // it.
        shadowOf(add).receiveResult(countries, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        add.findViewById(R.id.fl_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, stored as 19900506.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        add.findViewById(R.id.add_employee_approve).performClick();
        Intent levels = shadowOf(add).getNextStartedActivity();
        assertEquals(ApproveLevelActivity.class.getName(), levels.getComponent().getClassName());
        // The level page is never built; its result is fed in with result code 59 and the id list
        // 2, with a trailing comma that is stored without it.
        shadowOf(add).receiveResult(levels, 59, new Intent().putExtra("approveId", "2,").putExtra("approveName", "两级审批"));

        set(add, R.id.add_employee_name, "ZHAO MIN");
        set(add, R.id.add_employee_cerno, "E99887766");
        submit(add, "保存成功");
        JsonObject cert = server.store().find("certificates", "certificate", "E99887766");
        // A passport certificate has certtype B.
        assertEquals("B", cert.get("certtype").getAsString());
        assertEquals("日本", cert.get("guoji").getAsString());
        assertEquals("F", cert.get("sex").getAsString());
        assertEquals("19900506", cert.get("birthday").getAsString());
        JsonObject emp = server.store().byId("employees", cert.get("empid").getAsString());
        assertEquals("2", emp.get("approveids").getAsString());
        assertEquals("两级审批", emp.get("approvenames").getAsString());
    }

    /**
     * Switching to passport and back to ID card still stores the certificate with chinese true.
     */
    @Test
    public void backFromAPassportToTheIdCardSavesTheNameAsChinese() throws Exception {
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = open();
        type(add, "护照");
        type(add, "身份证");
        set(add, R.id.add_employee_name, "赵敏");
        set(add, R.id.add_employee_cerno, "110101199505051229");
        submit(add, "保存成功");
        assertTrue(server.store().find("certificates", "certificate", "110101199505051229").get("chinese").getAsBoolean());
    }

    /**
     * The store's ID-type array is emptied in place, so the form's first load gets no types.
     */
    @Test
    public void submittingBeforeTheIdTypesHaveLoadedWaitsForThem() throws Exception {
        JsonArray types = server.store().list("idCardTypes");
        JsonArray seeded = types.deepCopy();
        while (types.size() > 0) {
            types.remove(0);
        }
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = Robolectric.buildActivity(AddEmployeeInfoActivity.class).setup().get();
        Ui.awaitText(add, "普通员工");
        // Lets the empty answer arrive before the types are put back.
        Ui.settle();
        types.addAll(seeded);
        set(add, R.id.add_employee_name, "赵敏");
        set(add, R.id.add_employee_cerno, "110101199505051229");
        // Submitting with no types loaded gives the wait toast; the default type then appears, and
        // the same form saves.
        submit(add, "请稍等，正在获取证件类型！");
        Ui.awaitText(add, "身份证");
        submit(add, "保存成功");
    }

    /**
     * Opens the ID-type dialog and taps the named type in it.
     */
    private static void type(AddEmployeeInfoActivity add, String name) throws Exception {
        add.findViewById(R.id.add_employee_idtype).performClick();
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    /**
     * Checks a position in the latest dialog's picker and confirms with its sure button.
     */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MyPickerView) dialog.findViewById(R.id.picker_view)).setItemChecked(position, true);
        dialog.findViewById(R.id.picker_sure).performClick();
    }

    /**
     * The first type is moved to the end; the saved certtype is still 1, the type shown as
     * default, not whichever entry comes first.
     */
    @Test
    public void sendsTheShownDefaultIdTypeWhateverTheOrderOfTheTypes() throws Exception {
        JsonArray types = server.store().list("idCardTypes");
        types.add(types.remove(0));
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = open();
        set(add, R.id.add_employee_name, "赵敏");
        set(add, R.id.add_employee_cerno, "110101199505051229");
        submit(add, "保存成功");
        assertEquals("1", server.store().find("certificates", "certificate", "110101199505051229").get("certtype").getAsString());
    }

    /**
     * A number already held by another employee is refused, and a child's ID number leads to a
     * dialog offering a call instead of a save.
     */
    @Test
    public void refusesATakenNumberAndOffersACallForAChild() throws Exception {
        server.loginAs("zhangwei");
        AddEmployeeInfoActivity add = open();
        int before = server.store().list("employees").size();
        set(add, R.id.add_employee_name, "张伟");
        set(add, R.id.add_employee_cerno, "110101198001011234");
        submit(add, "该证件号码已被其他员工使用");

        set(add, R.id.add_employee_name, "张小宝");
        set(add, R.id.add_employee_cerno, "110101202001011234");
        // Clicked directly, since no toast follows; the test waits for the dialog instead.
        add.findViewById(R.id.add_employee_sure).performClick();
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(dialog, "暂不支持儿童预订，如需预订请致电客服"));
        // 拨打 starts a dial intent; the count check below shows that nothing was stored.
        Ui.tap(dialog, "拨打");
        Intent dial = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006008888", dial.getDataString());
        assertEquals(before, server.store().list("employees").size());
    }
}
