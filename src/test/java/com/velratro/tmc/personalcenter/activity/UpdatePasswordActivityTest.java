package com.velratro.tmc.personalcenter.activity;

import android.view.View;
import android.widget.EditText;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.ForgetPswActivity;
import com.velratro.tmc.common.ResetPasswordActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each call logs in again and builds a fresh screen, so several calls in one test never share
     * typed text.
     */
    private UpdatePasswordActivity change(String now, String psw, String confirm) {
        server.loginAs("zhangwei");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(activity, R.id.update_password_nowPassword, now);
        type(activity, R.id.update_password_newPassword, psw);
        type(activity, R.id.update_password_newPassword2, confirm);
        // Toasts are reset just before the click, so the latest toast can only come from this
        // submit.
        ShadowToast.reset();
        activity.findViewById(R.id.update_password_sure).performClick();
        return activity;
    }

    /**
     * Each field is an ItemView, and the text goes into its inner item_view_content EditText.
     */
    private static void type(UpdatePasswordActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.item_view_content)).setText(text);
    }

    /**
     * This waits for any dialog to appear and only then requires the given text in it; the text
     * itself is not waited for.
     */
    private View awaitDialog(String text) throws Exception {
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.find(dialog, text));
        return dialog;
    }

    @Test
    public void changesThePasswordAndLoginTakesOnlyTheNewOne() throws Exception {
        UpdatePasswordActivity activity = change("abc12345", "newpass1", "newpass1");
        Ui.find(awaitDialog("修改成功"), "确定").performClick();
        assertTrue(activity.isFinishing());

        // After the change, the new password logs in and the old one no longer does.
        assertTrue(ResetPasswordActivityTest.login("vt001", "zhangwei", "newpass1"));
        assertFalse(ResetPasswordActivityTest.login("VT001", "zhangwei", "abc12345"));
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndChangesNothing() throws Exception {
        // The stored password is read before the attempt, to prove that a refused change leaves it
        // untouched.
        String before = server.store().employee("zhangwei").get("password").getAsString();
        UpdatePasswordActivity activity = change("abc1234x", "newpass1", "newpass1");
        Ui.find(awaitDialog("当前密码错误"), "确定").performClick();
        assertFalse(activity.isFinishing());
        assertEquals(before, server.store().employee("zhangwei").get("password").getAsString());
    }

    @Test
    public void formatAndMatchMessages() {
        // "abc" has 3 characters, below the 6 to 16 the message asks for.
        change("abc12345", "abc", "abc");
        assertEquals("请输入数字或英文字母6-16位", ShadowToast.getTextOfLatestToast());
        change("abc12345", "newpass1", "newpass2");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        change("", "newpass1", "newpass1");
        assertEquals("请输入当前密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgetLinkOpensTheForgotPasswordScreen() {
        server.loginAs("zhangwei");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        activity.findViewById(R.id.update_password_forget).performClick();
        assertEquals(ForgetPswActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
