/*
 * Tests the reset screen, started directly with a ForgetPswBean plus the cardnum and username
 * extras that the lookup screen passes. Codes the screen asks the server to send are read back
 * from the store's "resetCodes" collection, keyed by login id, and the password is read from the
 * employee record, so the tests check effects on the server as well as toasts and dialogs. The
 * public login helper drives the real login screen, so a test can check which password is accepted
 * after a reset.
 */
package com.velratro.tmc.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.ForgetPswBean;
import com.velratro.tmc.home.HomeActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Logs in on the login screen: true when Home opens, false when the refusal is shown. */
    public static boolean login(String cardnum, String username, String password) throws Exception {
        // Resets toasts so an earlier toast cannot satisfy the wait below or the refusal check.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.home_login_cardnum)).setText(cardnum);
        ((EditText) login.findViewById(R.id.home_login_username)).setText(username);
        ((EditText) login.findViewById(R.id.home_login_password)).setText(password);
        login.findViewById(R.id.home_login_btn).performClick();
        // Waits for either outcome: a queued activity start or any toast.
        Ui.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // With no start queued, the toast must be the wrong-password message, and the helper
        // reports false.
        if (next == null) {
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
            return false;
        }
        // Any started screen other than Home also counts as false.
        return HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * The bean's login id "1" is the key under which the server files each sent code, and sentCode
     * looks codes up by that key.
     */
    private ResetPasswordActivity start() {
        ForgetPswBean bean = new ForgetPswBean();
        bean.setLoginId("1");
        bean.setCid("1");
        bean.setMobile("13800000001");
        bean.setEmail("zhangwei@velratro.test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("pswBean", bean).putExtra("cardnum", "vt001").putExtra("username", "zhangwei");
        return Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    private static EditText field(ResetPasswordActivity activity, int layout) {
        return ((TextInputLayout) activity.findViewById(layout)).getEditText();
    }

    /**
     * Waits until a code record exists for login id "1", then fetches it again to return it.
     * wrongOrStaleCodeIsRefused changes the code's "time" through the returned object before
     * submitting again.
     */
    private JsonObject sentCode() throws Exception {
        Ui.await(() -> server.store().find("resetCodes", "loginid", "1") != null);
        return server.store().find("resetCodes", "loginid", "1");
    }

    /**
     * Fills the code, new-password and confirm fields, taps submit and reads the stored password
     * at once. For inputs refused locally this shows nothing changed; a server-side result still
     * has to be awaited by the caller.
     */
    private String submit(ResetPasswordActivity activity, String code, String psw, String confirm) {
        ShadowToast.reset();
        field(activity, R.id.reset_psw_code_layout).setText(code);
        field(activity, R.id.reset_psw_newpsw_layout).setText(psw);
        field(activity, R.id.reset_psw_confirm_psw_layout).setText(confirm);
        activity.findViewById(R.id.reset_psw_bottom_click).performClick();
        return server.store().employee("zhangwei").get("password").getAsString();
    }

    @Test
    public void sendsTheCodeToTheWayChosen() throws Exception {
        ResetPasswordActivity activity = start();
        EditText way = field(activity, R.id.reset_psw_way_layout);
        // The send-to field starts out as the bean's mobile.
        assertEquals("13800000001", way.getText().toString());

        activity.findViewById(R.id.reset_selected_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Item 1 of the popup list is the email, and choosing it replaces the field's text.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("zhangwei@velratro.test", way.getText().toString());

        Ui.click(activity, "获取验证码");
        assertEquals("zhangwei@velratro.test", sentCode().get("to").getAsString());
        // The code has six characters, and the send button switches to a 60-second countdown and
        // stops being clickable.
        assertEquals(6, sentCode().get("code").getAsString().length());
        TextView send = (TextView) activity.findViewById(R.id.send_psw_code_tv);
        assertEquals("60秒后重新发送", send.getText().toString());
        assertFalse(send.isClickable());
    }

    @Test
    public void rightCodeSetsTheNewPasswordAndLoginTakesOnlyIt() throws Exception {
        ResetPasswordActivity activity = start();
        Ui.click(activity, "获取验证码");
        assertEquals("13800000001", sentCode().get("to").getAsString());

        // The code typed is the one the store actually recorded.
        submit(activity, sentCode().get("code").getAsString(), "newpass1", "newpass1");
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(dialog, "密码已发送，请注意查收您的手机或邮箱信息~"));
        Ui.find(dialog, "返回登录").performClick();
        // The dialog's back-to-login button closes the reset screen.
        assertTrue(activity.isFinishing());

        // After the reset, only the new password logs in and the old one is refused.
        assertTrue(login("VT001", "zhangwei", "newpass1"));
        assertFalse(login("VT001", "zhangwei", "abc12345"));
    }

    @Test
    public void formatAndMatchMessagesSendNothing() throws Exception {
        ResetPasswordActivity activity = start();
        String before = server.store().employee("zhangwei").get("password").getAsString();
        // A 3-character password gets the format toast, and mismatched entries get the match
        // toast; the stored password is unchanged both times.
        assertEquals(before, submit(activity, "123456", "abc", "abc"));
        assertEquals("请输入数字或英文字母6-16位", ShadowToast.getTextOfLatestToast());
        assertEquals(before, submit(activity, "123456", "newpass1", "newpass2"));
        assertEquals("请输入与新密码一致的密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongOrStaleCodeIsRefused() throws Exception {
        ResetPasswordActivity activity = start();
        String before = server.store().employee("zhangwei").get("password").getAsString();
        Ui.click(activity, "获取验证码");
        String code = sentCode().get("code").getAsString();
        // Picks a six-digit code guaranteed to differ from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";

        submit(activity, wrong, "newpass1", "newpass1");
        Ui.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the code's time 11 minutes into the past makes the server refuse the correct code
        // as expired.
        sentCode().addProperty("time", System.currentTimeMillis() - 11 * 60 * 1000);
        submit(activity, code, "newpass1", "newpass1");
        Ui.await(() -> "验证码已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(before, server.store().employee("zhangwei").get("password").getAsString());
        // Neither submission opened the success dialog, and the original password still logs in.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(login("VT001", "zhangwei", "abc12345"));
    }
}
