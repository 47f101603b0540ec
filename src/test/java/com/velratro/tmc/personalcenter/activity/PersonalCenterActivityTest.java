/*
 * Drives the personal-centre screen under Robolectric against the rule's fake server. After a
 * fixture employee logs in, the test waits for that employee's name and company to appear. It then
 * taps four menu entries, checking that each one opens its own screen. Last, it taps logout and
 * checks that the stored user is gone and that the login screen is started.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;

import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.LoginActivity;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsMeAndOpensEachJobThenLogsOut() throws Exception {
        server.loginAs("zhangwei");
        // Service flags travel as string extras, with "1" for on and "0" for off; hotel is the
        // only service turned off here.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("airService", "1").putExtra("hotelService", "0").putExtra("trainService", "1").putExtra("chuchaiApproveService", "1");
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, start).setup().get();
        Ui.awaitText(activity, "张伟");
        Ui.awaitText(activity, "维乐差旅科技有限公司");

        // menu and screens are parallel arrays, so the i-th label must open the i-th activity.
        // Reordering one array without the other breaks the loop's assertion.
        String[] menu = {"我的证件", "常用联系人", "修改密码", "国际机票需求单"};
        Class<?>[] screens = {CertificatesListActivity.class, ContactsListActivity.class, UpdatePasswordActivity.class,
                PlaneInterSheetListActivity.class};
        for (int i = 0; i < menu.length; i++) {
            Ui.click(activity, menu[i]);
            // getNextStartedActivity consumes the intent it returns, so each click is matched
            // against its own start and an earlier start cannot satisfy a later check.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Ui.click(activity, "退出登录");
        // Logout must clear the UserBean that loginAs left in storage; a null here shows it was
        // removed.
        assertNull(SpUtil.getObject(activity, UserBean.class));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
