/*
 * Tests the login screen's button against the ServerRule's store. A correct password saves the
 * returned user object and the card number in preferences and opens Home. A wrong one shows a
 * toast and saves nothing. An empty field is stopped before any request goes out. The type helper
 * fills the three fields and clicks, then returns at once, so each test waits for the asynchronous
 * answer itself.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.widget.EditText;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.home.HomeActivity;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LoginActivity type(String card, String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.home_login_cardnum)).setText(card);
        ((EditText) activity.findViewById(R.id.home_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.home_login_password)).setText(password);
        activity.findViewById(R.id.home_login_btn).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() throws Exception {
        LoginActivity activity = type("VT001", "zhangwei", "abc12345");
        // The screen finishes only once the login answer has been handled, so waiting for
        // finishing is waiting for the response.
        Ui.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The user is read back from SpUtil by class and the card number from SPUtils under
        // SPConstant.CARD_NUM, which shows both were written on success.
        assertEquals("张伟", SpUtil.getObject(activity, UserBean.class).getName());
        assertEquals("VT001", SPUtils.get(activity, SPConstant.CARD_NUM, ""));
    }

    @Test
    public void wrongPasswordStaysWithTheMessage() throws Exception {
        LoginActivity activity = type("VT001", "zhangwei", "abc123456");
        // The refusal arrives from the server, so the test waits for the toast text rather than
        // reading it straight away.
        Ui.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // null from SpUtil means no user object was stored after the refusal.
        assertNull(SpUtil.getObject(activity, UserBean.class));
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        LoginActivity activity = type("VT001", "zhangwei", "");
        // The missing-password check shows its toast synchronously on the click.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Ui.settle();
        // a sent login would have come back with the stand-in's message
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A count of exactly one proves no server reply added a second toast after the settle.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
