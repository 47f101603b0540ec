/*
 * Tests the passenger picker that browses the company's department tree and its employees, opened
 * with a bundle of options. The first test passes the logged-in user as already chosen, drills
 * down through a department and a group to add a second person, and confirms; the result comes
 * back with code 10 under "psgs", in selection order. The second test sets a train limit of 1,
 * searches so that matching employees replace the tree, and checks that a second pick brings up
 * the limit dialog while the count stays at 1. Each test destroys its controller at the end.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengerListNewActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void picksEmployeesOfADepartmentKeepingThePreselected() throws Exception {
        UserBean me = server.loginAs("zhangwei");
        Bundle bundle = new Bundle();
        // The current user goes in as the preselected passenger, so the count starts at 1.
        bundle.putSerializable("commonPsgsLists", new ArrayList<>(Collections.singletonList(me)));
        bundle.putBoolean("chuchaiNum", true);
        ActivityController<PassengerListNewActivity> c = Robolectric.buildActivity(PassengerListNewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        PassengerListNewActivity picker = c.get();
        // The company's root name appearing means the tree has loaded and can be tapped into.
        Ui.awaitText(picker, "维乐差旅科技有限公司");
        Ui.tap(picker.getWindow().getDecorView(), "技术部");
        Ui.tap(picker.getWindow().getDecorView(), "研发一组");
        Ui.tap(picker.getWindow().getDecorView(), "李娜");
        // A count of 2 is the preselected user plus the one employee tapped.
        Ui.awaitText(picker, "已选择(2)");
        picker.findViewById(R.id.psg_list_sure).performClick();

        assertEquals(10, shadowOf(picker).getResultCode());
        List<UserBean> psgs = (List<UserBean>) shadowOf(picker).getResultIntent().getSerializableExtra("psgs");
        // The preselected passenger comes first and the newly picked one second.
        assertEquals("张伟", psgs.get(0).getName());
        assertEquals("李娜", psgs.get(1).getName());
        assertEquals(2, psgs.size());
        c.destroy();
    }

    @Test
    public void searchesAndKeepsToTheBookingsLimit() throws Exception {
        server.loginAs("zhangwei");
        Bundle bundle = new Bundle();
        bundle.putString("from", "train");
        bundle.putInt("trainAllowAddNum", 1);
        ActivityController<PassengerListNewActivity> c = Robolectric.buildActivity(PassengerListNewActivity.class,
                new Intent().putExtra("bundle", bundle)).setup();
        PassengerListNewActivity picker = c.get();
        Ui.awaitText(picker, "技术部");
        EditText search = (EditText) picker.findViewById(R.id.et_psg_list_search);
        // The search runs on Enter key-up, and this text matches both employees tapped below.
        search.setText("1380000000");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Ui.awaitText(picker, "张伟");
        // Search results replace the department tree, so the department row is gone.
        assertNull(Ui.find(picker.getWindow().getDecorView(), "技术部"));

        Ui.tap(picker.getWindow().getDecorView(), "张伟");
        Ui.tap(picker.getWindow().getDecorView(), "李娜");
        // With trainAllowAddNum 1, the second pick shows the limit dialog and the count stays at
        // 1.
        assertNotNull(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最多选择1位乘客"));
        Ui.awaitText(picker, "已选择(1)");
        c.destroy();
    }
}
