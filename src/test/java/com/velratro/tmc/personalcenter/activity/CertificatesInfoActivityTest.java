/*
 * Exercises the travel-document form, mostly opened the way a user reaches it: from the document
 * list, building the form from the intent the list starts. Saved documents are read back from the
 * fake server store by employee id and type code; the tests show that type "1" holds the ID card
 * and "B" holds the passport. Saving waits out the save button's half-second guard and then polls
 * for the expected toast. The cases cover adding an ID card, a form opened with a list that lacks
 * one, conflicting birthdays between documents, validation messages in the order they are checked,
 * and the pickers.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.velratro.tmc.common.CountriesActivity;
import com.velratro.tmc.common.bean.County;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificatesInfoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Kept from the last openForm so a test can pause and resume the list and make it reload.
     */
    private ActivityController<CertificatesListActivity> list;

    /** Opens my documents, taps "添加证件" (or the edit of the row with the number) and opens the form it starts. */
    private CertificatesInfoActivity openForm(String user, String editNumber) throws Exception {
        server.loginAs(user);
        list = Robolectric.buildActivity(CertificatesListActivity.class).setup();
        // The add button's text shows up once the list page has loaded; settle then lets any work
        // still queued finish before the tap.
        Ui.awaitText(list.get(), "添加证件");
        Ui.settle();
        if (editNumber == null) {
            Ui.click(list.get(), "添加证件");
        } else {
            // Editing goes through the row helper of the list test, which walks up from the
            // number's text view to the list item.
            CertificatesListActivityTest.row(list.get(), editNumber).findViewById(R.id.personal_cert_edit).performClick();
        }
        // Consuming the intent that the tap started passes the form exactly the extras the list
        // would send.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CertificatesInfoActivity activity = Robolectric.buildActivity(CertificatesInfoActivity.class, form).setup().get();
        Ui.settle();
        return activity;
    }

    /**
     * Linear scan that compares empid and certtype as strings and returns the first match. It
     * returns null when there is none, which tests assert to show nothing was saved.
     */
    private static JsonObject cert(ServerRule server, String empid, String type) {
        for (JsonElement e : server.store().list("certificates")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("empid").getAsString().equals(empid) && c.get("certtype").getAsString().equals(type)) {
                return c;
            }
        }
        return null;
    }

    /** Taps save (after the half second its button waits between taps) and waits for the message. */
    private static void saveExpecting(CertificatesInfoActivity activity, String toast) throws Exception {
        // Idling 600 ms clears the 500 ms gap the button requires between taps, so a repeated save
        // isn't swallowed.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.saveBtn.performClick();
        // Comparing against the latest toast means an earlier toast with the same text would pass
        // too; checksTheFormBeforeSaving resets toasts for that reason.
        Ui.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsAnIdCardAndTheListShowsItAsDefault() throws Exception {
        // This login is employee "3" and starts with a passport but no ID card.
        CertificatesInfoActivity activity = openForm("wangqiang", null);
        activity.idCardNameItem.setContent("王强");
        activity.idCardItem.setContent("110101198503151234");
        saveExpecting(activity, "保存成功！");
        assertTrue(activity.isFinishing());

        JsonObject saved = cert(server, "3", "1");
        assertEquals("王强", saved.get("username").getAsString());
        // The saved birthday equals the eight digits that follow the six-digit prefix of the
        // 18-digit number.
        assertEquals("19850315", saved.get("birthday").getAsString());
        // As the first ID card, the new document is saved as the default ("defult" is the field
        // name as stored).
        assertTrue(saved.get("defult").getAsBoolean());
        // Saving also copies the number onto the employee record's certno.
        assertEquals("110101198503151234", server.store().byId("employees", "3").get("certno").getAsString());
        // Pausing and resuming the list makes it request the documents again, so the new number
        // appears.
        list.pause().resume();
        Ui.awaitText(list.get(), "110101198503151234");
    }

    @Test
    public void aListWithoutTheDocumentOpensANewIdCard() throws Exception {
        // Opens the form directly with a "certificates" JSON array holding only the passport. With
        // no ID card in that list, the form starts as a new ID card, which is why the birth-date
        // row is hidden.
        server.loginAs("wangqiang");
        Bundle bundle = new Bundle();
        // A JsonObject's toString gives its JSON text, so the array string is valid JSON.
        bundle.putString("certificates", "[" + cert(server, "3", "B") + "]");
        CertificatesInfoActivity activity = Robolectric.buildActivity(CertificatesInfoActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals(View.GONE, activity.brithDateItem.getVisibility());
        activity.idCardNameItem.setContent("王强");
        activity.idCardItem.setContent("110101198503151234");
        saveExpecting(activity, "保存成功！");
        assertTrue(cert(server, "3", "1").get("defult").getAsBoolean());
    }

    @Test
    public void differingBirthdayOffersTheChoiceAndResubmits() throws Exception {
        CertificatesInfoActivity activity = openForm("wangqiang", null);
        activity.idCardNameItem.setContent("王强");
        activity.idCardItem.setContent("110101198503161234");
        activity.saveBtn.performClick();
        // The dialog may appear after the tap returns, so the wait checks both that a dialog
        // exists and that its title is present.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null
                && Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出生日期不一致,请选择正确日期") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.await(() -> Ui.find(dialog.getWindow().getDecorView(), "（正在编辑的证件）身份证") != null);
        // Nothing is stored until a birthday has been chosen.
        assertEquals(null, cert(server, "3", "1"));

        View passportBirthday = Ui.find(dialog.getWindow().getDecorView(), "19850315");
        // The date text view has no listener of its own, so the loop climbs to the enclosing
        // clickable row.
        while (!passportBirthday.hasOnClickListeners()) {
            passportBirthday = (View) passportBirthday.getParent();
        }
        passportBirthday.performClick();
        Ui.await(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Choosing the passport's date saves the ID card with it, and both documents then share
        // one birthday.
        assertEquals("19850315", cert(server, "3", "1").get("birthday").getAsString());
        assertEquals("19850315", cert(server, "3", "B").get("birthday").getAsString());
    }

    @Test
    public void checksTheFormBeforeSaving() throws Exception {
        // This login already has an ID card, so opening the form warns at once; reset clears that
        // toast so the save's own copy of the same text is the one observed.
        CertificatesInfoActivity activity = openForm("zhangwei", null);
        assertTrue(ShadowToast.showedToast("已经添加身份证,请选择添加其他证件类型!"));
        activity.idCardNameItem.setContent("张伟");
        activity.idCardItem.setContent("110101198001011234");
        ShadowToast.reset();
        saveExpecting(activity, "已经添加身份证,请选择添加其他证件类型!");

        activity = openForm("wangqiang", null);
        // The checks run in this order: empty name, empty number, then ID format; a 14-digit
        // number fails the format check.
        saveExpecting(activity, "证件姓名不能为空");
        activity.idCardNameItem.setContent("王强");
        saveExpecting(activity, "证件号码不能为空");
        activity.idCardItem.setContent("11010119850315");
        saveExpecting(activity, "请填写正确的身份证号码");

        // Edits the passport. The English name below is 28 characters, over the 26 allowed, and
        // "E123" is shorter than the 5-character minimum.
        activity = openForm("wangqiang", "E12345678");
        Ui.awaitText(activity, "编辑证件");
        activity.idCardNameItem.setContent("WANG QIANG WANG QIANG WANG Q");
        saveExpecting(activity, "英文证件名不得超过26个字符,请使用缩写");
        activity.idCardNameItem.setContent("WANG QIANG");
        activity.idCardItem.setContent("E123");
        saveExpecting(activity, "请填写正确的5-15位证件号码");
        // The form stays open and the stored passport number is unchanged after the failed saves.
        assertFalse(activity.isFinishing());
        assertEquals("E12345678", cert(server, "3", "B").get("certificate").getAsString());
        assertEquals(null, cert(server, "3", "1"));

        // The sex row opens a picker dialog, and tapping the name row's title opens the name-rules
        // page.
        activity.sexItem.performClick();
        assertTrue(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请选择性别") != null);
        activity.idCardNameItem.getTitleView().performClick();
        assertEquals(CertificateNameRulesActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickersFillTheFormAndAnIdCardKeepsAChineseName() throws Exception {
        CertificatesInfoActivity activity = openForm("wangqiang", null);
        // A new ID card starts with a Chinese-name entry and without the birth-date row.
        assertTrue(activity.idCardNameItem.isCN());
        assertEquals(View.GONE, activity.brithDateItem.getVisibility());
        pickType(activity, "台胞证");
        assertEquals(View.VISIBLE, activity.brithDateItem.getVisibility());
        assertEquals("台胞证", activity.idCardTypeItem.getContent());
        activity.idCardValidityItem.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so index 4 shows up as month 05 in the
        // eight-digit content.
        date.updateDate(2031, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(() -> "20310506".equals(activity.idCardValidityItem.getContent()));
        // Idles past the tap guard again, because the date tap just used it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.nationalityItem.performClick();
        Intent countries = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountriesActivity.class.getName(), countries.getComponent().getClassName());
        Bundle picked = new Bundle();
        picked.putSerializable("county", new Gson().fromJson("{\"countryNameCn\":\"日本\"}", County.class));
        // Delivers the country picker's result under request code 68 with a County in the "bundle"
        // extra; the nationality row only fills when that code matches the one the form used.
        shadowOf(activity).receiveResult(countries, 68, new Intent().putExtra("bundle", picked));
        assertEquals("日本", activity.nationalityItem.getContent());
        pickType(activity, "身份证");
        assertEquals(View.GONE, activity.brithDateItem.getVisibility());
        assertTrue(activity.idCardNameItem.isCN());
        // A passport already exists, so picking it warns and the type falls back to ID card.
        pickType(activity, "护照");
        assertTrue(ShadowToast.showedToast("已经添加护照,请选择添加其他证件类型!"));
        assertEquals("身份证", activity.idCardTypeItem.getContent());
    }

    /**
     * Idles past the tap guard, opens the type dialog, waits for the option text and climbs to its
     * clickable row before tapping it.
     */
    private static void pickType(CertificatesInfoActivity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.idCardTypeItem.performClick();
        Ui.await(() -> Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name) != null);
        View row = Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }
}
