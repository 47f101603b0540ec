/*
 * Covers the train confirm page reached through TrainFlow.confirmIntent, mostly by pressing 提交订单
 * and reading the result from the ServerRule's store. A booking within policy creates an order and
 * opens WaitingActivity, which then leads to the order detail. A repeat order, a document check
 * failure and a forbidden over-standard seat each show a dialog and start nothing. An
 * over-standard seat is booked only after the user continues. The proportional fee must still
 * print with a dot under a decimal-comma locale.
 */
package com.velratro.tmc.train.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.TrainFlow;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainInfoConfirmActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void withinPolicyCreatesTheOrderThenWaitingShowsTicketingAndOpensTheDetail() throws Exception {
        TrainFlow.login(server, "zhangwei");
        TrainInfoConfirmActivity confirm = submit("G1", "二等座", "2026-12-20");
        Intent waiting = awaitStarted(confirm);
        assertEquals(WaitingActivity.class.getName(), waiting.getComponent().getClassName());
        // WaitingActivity is started with flag 1, along with the new order number used to fetch
        // the order.
        assertEquals(1, waiting.getIntExtra("flag", 0));
        JsonObject order = server.store().find("orders", "orderno", waiting.getStringExtra("orderNo"));
        assertEquals("train", order.get("type").getAsString());
        assertEquals("张伟", order.get("psgnames").getAsString());
        assertEquals("2026-12-20", order.get("date").getAsString());
        // The flag is 0 because this seat is within policy, and the approval list starts with the
        // traveller.
        assertEquals(0, order.get("weibeiflag").getAsInt());
        assertEquals("0", order.get("approvestatus").getAsString());
        assertEquals("张伟", order.getAsJsonArray("approvals").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(confirm.isFinishing());

        WaitingActivity wait = Robolectric.buildActivity(WaitingActivity.class, waiting).setup().get();
        TextView info = (TextView) wait.findViewById(R.id.train_info);
        Ui.await(() -> info.getText().toString().endsWith("占座成功，待审批"));
        // This reads the order object fetched before the waiting screen ran, so it passes only if
        // the store updated that same JsonObject with the assigned carriage.
        assertEquals("05车", order.getAsJsonArray("users").get(0).getAsJsonObject().get("trainBox").getAsString());
        Ui.click(wait, "查看订单");
        Intent detail = shadowOf(wait).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        TrainOrderDetailActivity page = Robolectric.buildActivity(TrainOrderDetailActivity.class, detail).setup().get();
        Ui.awaitText(page, "张伟");
        assertTrue(((TextView) page.findViewById(R.id.train_info)).getText().toString().contains("09:00 北京南 → 13:48 上海虹桥"));
    }

    @Test
    public void repeatOrderShowsTheStandInsMessage() throws Exception {
        TrainFlow.login(server, "zhangwei");
        // The order count is taken before submitting so that the test can show the rejected repeat
        // added nothing.
        int orders = server.store().list("orders").size();
        TrainInfoConfirmActivity confirm = submit("G1", "二等座", "2026-12-01");
        // The store already has an order for this traveller on 2026-12-01, so the submit is
        // refused with a message that names it.
        assertEquals("张伟已有2026-12-01 G1次的订单（T20261201001），请勿重复预订", awaitDialogText());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(orders, server.store().list("orders").size());
    }

    @Test
    public void failedDocumentCheckShowsItsMessage() throws Exception {
        // The document type is changed before login so that the logged-in profile carries it into
        // the submit.
        server.store().employee("lina").addProperty("certtype", "E");
        TrainFlow.login(server, "lina");
        TrainInfoConfirmActivity confirm = submit("G1", "二等座", "2026-12-20");
        assertEquals("李娜的证件不能用于购买火车票，请使用身份证、护照或港澳台通行证", awaitDialogText());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void forbiddenSeatIsNotBooked() throws Exception {
        // Clearing "donche" on the policy whose "zhiwei" is "1" makes the D311 seat an
        // over-standard booking that is not allowed, as the expected message shows.
        server.store().find("trainPolicies", "zhiwei", "1").addProperty("donche", "");
        TrainFlow.login(server, "lina");
        int orders = server.store().list("orders").size();
        TrainInfoConfirmActivity confirm = submit("D311", "二等座", "2026-12-20");
        assertEquals("不允许预订该超标车次", awaitDialogText());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(orders, server.store().list("orders").size());
    }

    @Test
    public void overStandardSeatIsBookedWhenContinued() throws Exception {
        TrainFlow.login(server, "lina");
        TrainInfoConfirmActivity confirm = submit("G1", "一等座", "2026-12-20");
        assertEquals("您超出了高铁/城际(二等座)的标准，请问继续预订吗？", awaitDialogText());
        // Pressing the dialog's right button continues the booking. The saved "wbreason" is the
        // text TrainFlow.confirmIntent typed into the reason field.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_right).performClick();
        JsonObject order = server.store().find("orders", "orderno", awaitStarted(confirm).getStringExtra("orderNo"));
        assertEquals(1, order.get("weibeiflag").getAsInt());
        assertEquals("会议改期", order.get("wbreason").getAsString());
        assertEquals("M", order.getAsJsonArray("users").get(0).getAsJsonObject().get("seatCode").getAsString());
    }

    @Test
    public void proportionalFeeDetailWithADecimalCommaLocale() throws Exception {
        TrainFlow.login(server, "zhangwei");
        // This replaces the fee settings saved by login. The expected 27.7 matches 5% of the 553.0
        // ticket, which is 27.65, shown with one decimal.
        SpUtil.putObject(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"fuwufei\":{\"traintype\":\"per\",\"trainper\":\"5\",\"trainpertype\":\"1\"}}", ComSettingBean.class));
        Intent intent = TrainFlow.confirmIntent("G1", "二等座", "2026-12-20");
        Locale locale = Locale.getDefault();
        // The intent is built before the switch, so only the confirm page runs under the German
        // locale. The finally block restores the default so that later tests keep their
        // formatting.
        Locale.setDefault(Locale.GERMANY);
        try {
            TrainInfoConfirmActivity confirm = Robolectric.buildActivity(TrainInfoConfirmActivity.class, intent).setup().get();
            confirm.findViewById(R.id.train_info_confirm_price_dialog).performClick();
            assertTrue(awaitDialogText().contains("服务费：¥27.7x1  共¥27.7"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private TrainInfoConfirmActivity submit(String trainNo, String seatName, String date) throws Exception {
        TrainInfoConfirmActivity confirm = Robolectric.buildActivity(TrainInfoConfirmActivity.class,
                TrainFlow.confirmIntent(trainNo, seatName, date)).setup().get();
        // Waiting for the train number makes sure the page has loaded its data before the submit
        // button is pressed.
        Ui.awaitText(confirm, trainNo);
        Ui.click(confirm, "提交订单");
        return confirm;
    }

    private static String awaitDialogText() throws Exception {
        // A dialog left over from earlier may still be the latest one, so the wait also requires
        // it to be showing.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.my_dialog_content)).getText().toString();
    }

    private static Intent awaitStarted(TrainInfoConfirmActivity confirm) throws Exception {
        // The wait peeks so that the started intent is still there to be taken by
        // getNextStartedActivity.
        Ui.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity();
    }
}
