/*
 * Tests the document list page against the fake server: making a document the default, deleting
 * one after confirmation, loading an answer with no data, and the retry page after a failed load.
 * The row helper is shared with the form test and finds a document's list item from its number.
 * Setting a default is checked in three places: the stored certificates, the user saved through
 * SpUtil, and the row's set button.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificatesListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The row (the item view) that shows the given document number. */
    static View row(CertificatesListActivity activity, String number) {
        View view = Ui.find(activity.getWindow().getDecorView(), number);
        while (view.getParent() != activity.list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void setsTheDefaultAndTheLoginUserFollows() throws Exception {
        server.loginAs("zhangwei");
        CertificatesListActivity activity = Robolectric.buildActivity(CertificatesListActivity.class).setup().get();
        Ui.awaitText(activity, "110101198001011234");
        Ui.awaitText(activity, "E87654321");

        // Makes the passport the default for a login that starts with the ID card as default.
        row(activity, "E87654321").findViewById(R.id.personal_cert_set).performClick();
        Ui.await(() -> "更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The saved user may be updated after the toast is shown, so the test polls until its
        // certtype is "B".
        Ui.await(() -> "B".equals(SpUtil.getObject(activity, UserBean.class).getCerttype()));
        // Only one document stays default: certificate 2 becomes true and certificate 1 is
        // switched off.
        assertTrue(server.store().byId("certificates", "2").get("defult").getAsBoolean());
        assertFalse(server.store().byId("certificates", "1").get("defult").getAsBoolean());
        UserBean user = SpUtil.getObject(activity, UserBean.class);
        assertEquals("E87654321", user.getCertno());
        assertEquals("ZHANG WEI", user.getCertName());
        // The set button is hidden on the row that is now the default.
        assertEquals(View.GONE, row(activity, "E87654321").findViewById(R.id.personal_cert_set).getVisibility());
    }

    @Test
    public void deletesADocumentAfterConfirming() throws Exception {
        server.loginAs("zhangwei");
        CertificatesListActivity activity = Robolectric.buildActivity(CertificatesListActivity.class).setup().get();
        Ui.awaitText(activity, "E87654321");

        row(activity, "E87654321").findViewById(R.id.personal_cert_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before confirming, the row must still be listed, so the tap alone does not delete.
        Ui.awaitText(activity, "E87654321");
        View confirm = Ui.find(dialog.getWindow().getDecorView(), "确认");
        confirm.performClick();
        Ui.await(() -> Ui.find(activity.getWindow().getDecorView(), "E87654321") == null);
        // After confirming, certificate 2 is gone from the store while the ID card row stays.
        assertNull(server.store().byId("certificates", "2"));
        Ui.awaitText(activity, "110101198001011234");
    }

    @Test
    public void anAnswerWithoutDataStillOpensTheNewDocument() throws Exception {
        server.loginAs("zhangwei");
        // Every call is answered with a literal JSON null, and the page must still let the user
        // add a document.
        server.answerEveryCallWith("null");
        CertificatesListActivity activity = Robolectric.buildActivity(CertificatesListActivity.class).setup().get();
        Ui.settle();
        Ui.click(activity, "添加证件");
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CertificatesInfoActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void aFailedLoadShowsTheRetryPageWhichReloads() throws Exception {
        server.loginAs("zhangwei");
        // Port 1 on loopback refuses connections, so the first load fails. The retry succeeds
        // after the property is switched back, which shows the API address is read each time a
        // request is made.
        System.setProperty("tmc.api.url", "http://127.0.0.1:1/");
        CertificatesListActivity activity = Robolectric.buildActivity(CertificatesListActivity.class).setup().get();
        Ui.awaitText(activity, "加载失败，点击重新加载");

        System.setProperty("tmc.api.url", server.url());
        Ui.click(activity, "加载失败，点击重新加载");
        Ui.awaitText(activity, "E87654321");
        assertNull(Ui.find(activity.getWindow().getDecorView(), "加载失败，点击重新加载"));
    }
}
