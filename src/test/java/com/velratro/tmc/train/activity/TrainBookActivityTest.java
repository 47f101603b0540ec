/*
 * Exercises the train booking form that TrainFlow reaches via list, train and seat class. The
 * first test adds a passenger from the picker result, edits that passenger through an EventBus
 * event, and sets insurance, email, seat, account and reason. It then checks that every value
 * reaches TrainInfoConfirmActivity as an extra, and that the new account name is saved. The second
 * test shows that adding a traveller with a stricter policy makes the over-standard reason field
 * appear.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.common.OrderContactsListActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.train.TrainFlow;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.views.ItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainBookActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void fillsTheBookingAndHandsEveryExtraToTheConfirmPage() throws Exception {
        TrainFlow.login(server, "lina");
        // Saving the bound account before the form opens lets the check below show that the form
        // pre-fills it from SPUtils.
        SPUtils.put(RuntimeEnvironment.getApplication(), "bindingaccount", "lina12306");
        TrainBookActivity book = Robolectric.buildActivity(TrainBookActivity.class, TrainFlow.bookIntent("G1", "二等座", "2026-12-20")).setup().get();
        Ui.awaitText(book, "铁路意外险 ¥20.0/人");
        Ui.awaitText(book, "部门审批");
        // The total of 558.0 is one passenger at the 553.0 ticket price plus 5.0.
        Ui.awaitText(book, "总价：¥558.0");
        assertEquals("lina12306", ((ItemView) book.findViewById(R.id.train_book_account)).getContent());

        book.findViewById(R.id.train_book_add_psg).performClick();
        // The passenger picker receives the current passengers in "commonPsgsLists", and the test
        // reuses the first of them as lina.
        Intent pick = shadowOf(book).getNextStartedActivity();
        assertEquals(PassengerListNewActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("train", pick.getBundleExtra("bundle").getString("from"));
        UserBean lina = ((List<UserBean>) pick.getBundleExtra("bundle").getSerializable("commonPsgsLists")).get(0);
        UserBean liu = new Gson().fromJson(Store.user(server.store().employee("liuyang")), UserBean.class);
        // The result returns lina together with liu, so the form ends up with two passengers in
        // that order.
        shadowOf(book).receiveResult(pick, 10, new Intent().putExtra("psgs", new ArrayList<>(Arrays.asList(lina, liu))));
        Ui.click(book, "刘洋  身份证 440101199207071238");
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(EditEmployeeInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("bookFlag", false));
        // The Gson round trip makes a separate copy, so changing its mobile number leaves the liu
        // instance already handed to the form unchanged.
        UserBean edited = new Gson().fromJson(new Gson().toJson(liu), UserBean.class);
        edited.setMobile("13900000009");
        // The edited passenger comes back as an OrderEmpEvent on the default EventBus, not as an
        // activity result. The mobile check on the confirm intent shows that the form swapped in
        // the edited copy.
        EventBus.getDefault().post(new OrderEmpEvent(edited, "4"));
        book.findViewById(R.id.train_book_add_contact).performClick();
        assertEquals(OrderContactsListActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());

        book.findViewById(R.id.train_book_insurance).performClick();
        book.findViewById(R.id.train_book_send_email).performClick();
        ((ItemView) book.findViewById(R.id.train_book_seat)).setContent("1A");
        ((ItemView) book.findViewById(R.id.train_book_account)).setContent("lina_new");
        ((ItemView) book.findViewById(R.id.train_book_reason)).setContent("客户拜访");
        // With two passengers and 20.0 insurance each, the total becomes 2 × (553.0 + 5.0 + 20.0)
        // = 1156.0.
        Ui.awaitText(book, "总价：¥1156.0");
        Ui.click(book, "下一步");

        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(TrainInfoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        List<UserBean> psgs = (List<UserBean>) confirm.getSerializableExtra("psgList");
        assertEquals(2, psgs.size());
        assertEquals("13900000009", psgs.get(1).getMobile());
        assertEquals("1156.0", confirm.getStringExtra("totalPrice"));
        assertEquals("1156.0", confirm.getStringExtra("totalPrices"));
        assertEquals("553.0", confirm.getStringExtra("price"));
        // A default of -1 makes a missing "peisongFei" extra fail instead of passing as 0.
        assertEquals(0f, confirm.getFloatExtra("peisongFei", -1f), 0);
        assertEquals(20.0, confirm.getDoubleExtra("baoxian", 0), 0);
        assertEquals("TBX20", confirm.getStringExtra("bxCode"));
        assertTrue(confirm.getBooleanExtra("sendEamilMsg", false));
        assertEquals("1A", confirm.getStringExtra("seatNum"));
        assertEquals("客户拜访", confirm.getStringExtra("applyReason"));
        assertEquals("李娜", confirm.getStringExtra("contactName"));
        assertEquals("部门审批", ((List<ApproveLevelBean>) confirm.getSerializableExtra("approveDatas")).get(0).getName());
        assertEquals("lina_new", confirm.getStringExtra("accountName"));
        // Changing the account on the form also overwrites the saved "bindingaccount" value.
        assertEquals("lina_new", SPUtils.get(book, "bindingaccount", ""));
    }

    @Test
    public void aStricterTravellersPolicyAsksForTheReason() throws Exception {
        TrainFlow.login(server, "zhangwei");
        TrainBookActivity book = Robolectric.buildActivity(TrainBookActivity.class, TrainFlow.bookIntent("G1", "一等座", "2026-12-20")).setup().get();
        // The reason field is checked only after loading settles, so GONE reflects zhangwei's own
        // policy for 一等座 rather than a screen still loading.
        Ui.settle();
        View reason = book.findViewById(R.id.train_book_wei_reason);
        assertEquals(View.GONE, reason.getVisibility());
        book.findViewById(R.id.train_book_add_psg).performClick();
        UserBean zhang = new Gson().fromJson(Store.user(server.store().employee("zhangwei")), UserBean.class);
        UserBean lina = new Gson().fromJson(Store.user(server.store().employee("lina")), UserBean.class);
        // Adding lina next to zhangwei brings in a stricter policy, and the reason field must then
        // become visible.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivity(), 10, new Intent().putExtra("psgs", new ArrayList<>(Arrays.asList(zhang, lina))));
        Ui.await(() -> reason.getVisibility() == View.VISIBLE);
    }
}
