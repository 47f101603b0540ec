/*
 * Tests the forgotten-password lookup screen, reached through the login screen's forgot link, by
 * filling card number, user name and picture code and tapping the check button. Each test runs
 * against the ServerRule, whose store holds the employee records the lookup is matched against, so
 * a test can edit a record before it submits. The outcomes checked are: the reset screen opening
 * with the found account, a wrong picture code refused on the spot, an unknown account shown a
 * refusal dialog, and an account with no contact details offered a call to the service line.
 */
package com.velratro.tmc.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.ForgetPswBean;
import com.velratro.tmc.views.VerifyCodeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds the forgot screen from the intent the login screen actually started, so it gets the
     * same extras the real flow passes. With rightCode true it types the code the VerifyCodeView
     * is currently drawing, lowercased, so the check must accept it regardless of case; with false
     * it types "0000". It returns right after the click, so any result that depends on the server
     * has to be awaited by the caller.
     */
    private ForgetPswActivity submit(String cardnum, String username, boolean rightCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.home_login_forget).performClick();
        ForgetPswActivity activity = Robolectric.buildActivity(ForgetPswActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The code is read before any typing; the view's text is the code it draws.
        String code = ((VerifyCodeView) activity.findViewById(R.id.password_code)).getText().toString();
        type(activity, R.id.password_cardNum_layout, cardnum);
        type(activity, R.id.password_name_layout, username);
        type(activity, R.id.password_code_layout, rightCode ? code.toLowerCase() : "0000");
        activity.findViewById(R.id.password_check_click).performClick();
        return activity;
    }

    /**
     * Each field is a TextInputLayout, so the text goes into its inner EditText.
     */
    private static void type(android.app.Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void foundAccountOpensTheResetScreen() throws Exception {
        // The card number is typed in lowercase; the cardnum extra asserted below carries it on
        // exactly as typed.
        ForgetPswActivity activity = submit("vt001", "zhangwei", true);
        // The lookup answers asynchronously, so the test waits until a start is queued. peek
        // leaves the intent in place for getNextStartedActivity.
        Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPswBean bean = (ForgetPswBean) next.getSerializableExtra("pswBean");
        assertEquals("1", bean.getLoginId());
        assertEquals("1", bean.getCid());
        assertEquals("13800000001", bean.getMobile());
        assertEquals("zhangwei@velratro.test", bean.getEmail());
        assertEquals("vt001", next.getStringExtra("cardnum"));
        assertEquals("zhangwei", next.getStringExtra("username"));
        // The forgot screen closes itself once it has handed over to the reset screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPictureCodeIsRefusedAndTapGivesANewCode() throws Exception {
        ForgetPswActivity activity = submit("VT001", "zhangwei", false);
        // The wrong code is refused locally: the toast is already there straight after the click,
        // with no waiting.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        // Pending work is run so that a request, had one gone out, would have had the chance to
        // start an activity.
        Ui.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        VerifyCodeView codeView = (VerifyCodeView) activity.findViewById(R.id.password_code);
        String before = codeView.getCodeText();
        // A tap draws a new code; getText must then match getCodeText, so the two accessors stay
        // in step.
        codeView.performClick();
        assertNotEquals(before, codeView.getCodeText());
        assertEquals(codeView.getCodeText(), codeView.getText().toString());
    }

    @Test
    public void unknownAccountShowsTheRefusal() throws Exception {
        // This card number paired with this user name matches no record, so a dialog appears and
        // the screen neither starts anything nor finishes.
        ForgetPswActivity activity = submit("VT002", "zhangwei", true);
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "企业卡号或用户名不存在，请核对后重新输入"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountWithoutMobileOrEmailOffersToCallTheService() throws Exception {
        // Both contact fields are blanked on the store's record before submitting, so the account
        // is found but offers no way to receive a code.
        JsonObject emp = server.store().employee("lina");
        emp.addProperty("mobile", "");
        emp.addProperty("email", "");
        ForgetPswActivity activity = submit("VT001", "lina", true);
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "您的账号未绑定手机和邮箱，请致电客服找回密码"));

        // The dial button starts ACTION_DIAL with the service number as a tel: URI.
        Ui.find(dialog.getWindow().getDecorView(), "拨打").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0001", dial.getDataString());
    }
}
