/*
 * Drives the booking confirm page through PlaneFlow.confirmIntent and checks what reaches the fake
 * server's order store. submit builds the page, idles, and taps commit. awaitDialog then waits for
 * the exact message text, and awaitStarted takes the next started screen. Other tests change the
 * store or the company setting before or between submits to produce approval, auto ticketing,
 * price change, changed policy, sold out and forbidden violation cases. assertRebooks checks that
 * declining or a sold-out seat reopens the flight list and query for the same route and date and
 * finishes the page. The remaining tests compare the shown total with the service fee setting, the
 * locale, each leg's taxes, and the price detail lines.
 */
package com.velratro.tmc.plane.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.personalcenter.activity.OrderListActivity;
import com.velratro.tmc.plane.PlaneFlow;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaneInfoConfirmActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void createsTheOrderWithItsApprovalThenTheStatusOpensTheDetail() throws Exception {
        PlaneFlow.login(server, "lina");
        PlaneInfoConfirmActivity confirm = submit(PlaneFlow.confirmIntent("CA1501", "M"));
        Intent status = awaitStarted(confirm);
        assertEquals(PlaneCreateStatusActivity.class.getName(), status.getComponent().getClassName());
        // Booking this cabin as this employee needs approval, so the status screen is told so and
        // the stored order is left with approvestatus "0" and a first-level approver.
        assertTrue(status.getBooleanExtra("needApprove", false));
        assertEquals(1000, status.getDoubleExtra("totalPrices", 0), 0);
        JsonObject order = server.store().find("orders", "orderno", status.getStringExtra("orderNo"));
        assertEquals("air", order.get("type").getAsString());
        assertEquals("李娜", order.get("psgnames").getAsString());
        assertEquals(PlaneFlow.DATE, order.get("date").getAsString());
        assertEquals("0", order.get("approvestatus").getAsString());
        assertEquals("张伟", order.getAsJsonArray("approvals").get(0).getAsJsonObject().get("name").getAsString());

        PlaneCreateStatusActivity done = Robolectric.buildActivity(PlaneCreateStatusActivity.class, status).setup().get();
        Ui.click(done, "查看订单");
        PlaneOrderDetailActivity detail = Robolectric.buildActivity(PlaneOrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        Ui.awaitText(detail, "审批：第1级 张伟 审批中");
        Ui.awaitText(detail, "李娜");
    }

    @Test
    public void autoTicketWithoutApprovalOpensTheOrderListThenTheDetail() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        // With auto ticketing on and no approval needed, two screens start; the detail is taken
        // first and the order list second.
        SPUtils.put(RuntimeEnvironment.getApplication(), "planeautoticket", "1");
        PlaneInfoConfirmActivity confirm = submit(PlaneFlow.confirmIntent("CA1501", "M"));
        Intent detail = awaitStarted(confirm);
        assertEquals(PlaneOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("air", list.getStringExtra("type"));
        JsonObject order = server.store().find("orders", "orderno", detail.getStringExtra("orderNo"));
        // An order that needs no approval is stored with an empty approvestatus and goes straight
        // to 待出票.
        assertEquals("", order.get("approvestatus").getAsString());
        assertEquals("待出票", order.get("status").getAsString());
    }

    @Test
    public void changedPriceContinuesAtTheNewPriceOrRebooks() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        Intent intent = PlaneFlow.confirmIntent("MU5102", "K");
        PlaneInfoConfirmActivity confirm = submit(intent);
        // The server quotes the K fare as 680 instead of the 620 picked, and the dialog names the
        // leg, flight and both prices.
        Dialog dialog = awaitDialog("去程MU5102价格由620.0变为680.0");
        // The right button continues at the new price. The shown total becomes 780.0, the stored
        // amount matches it, and the route keeps the new 680 fare.
        dialog.findViewById(R.id.my_dialog_right).performClick();
        Intent status = awaitStarted(confirm);
        assertEquals("780.0", ((TextView) confirm.findViewById(R.id.plane_book_allprice)).getText().toString());
        JsonObject order = server.store().find("orders", "orderno", status.getStringExtra("orderNo"));
        assertEquals("780.0", order.get("amount").getAsString());
        assertEquals(680, order.getAsJsonArray("routes").get(0).getAsJsonObject().get("price").getAsDouble(), 0);

        PlaneInfoConfirmActivity again = submit(PlaneFlow.confirmIntent("MU5102", "K"));
        // The left button of the same dialog declines, so the page must rebook instead of
        // ordering.
        awaitDialog("去程MU5102价格由620.0变为680.0").findViewById(R.id.my_dialog_left).performClick();
        assertRebooks(again);
    }

    @Test
    public void changedPolicyAsksToContinueAndSoldOutOnlyRebooks() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        // Index 1 of CA1501's cangweis is the cabin whose policynote the server reports. A note on
        // it makes the commit ask before continuing.
        JsonObject cabin = server.store().find("planeSchedule", "airline", "CA1501").getAsJsonArray("cangweis").get(1).getAsJsonObject();
        cabin.addProperty("policynote", "差旅政策已调整");
        PlaneInfoConfirmActivity confirm = submit(PlaneFlow.confirmIntent("CA1501", "M"));
        awaitDialog("差旅政策已调整").findViewById(R.id.my_dialog_right).performClick();
        assertEquals(PlaneCreateStatusActivity.class.getName(), awaitStarted(confirm).getComponent().getClassName());

        cabin.remove("policynote");
        // The intent is built while seats remain, and seatNum is set to "0" only afterwards, so
        // only the commit sees the sold-out state.
        Intent intent = PlaneFlow.confirmIntent("CA1501", "M");
        cabin.addProperty("seatNum", "0");
        PlaneInfoConfirmActivity soldOut = submit(intent);
        Dialog dialog = awaitDialog("CA1501航班舱位已售完，请重新预订");
        // Sold out offers no way to continue: the left button is hidden and the right one rebooks.
        assertFalse(dialog.findViewById(R.id.my_dialog_left).isShown());
        dialog.findViewById(R.id.my_dialog_right).performClick();
        assertRebooks(soldOut);
    }

    @Test
    public void allowedViolationIsBookedWithItsReasonAndForbiddenIsNot() throws Exception {
        PlaneFlow.login(server, "lina");
        PlaneInfoConfirmActivity confirm = submit(PlaneFlow.confirmIntent("CA1501", "Y"));
        // The cabin breaks the rule but the rule allows it, so continuing stores weibeiflag 1, the
        // rule text as bookpolicy, and the reason entered on the form as wbreason.
        awaitDialog("预订了高于8折的舱位，是否继续预订？").findViewById(R.id.my_dialog_right).performClick();
        JsonObject order = server.store().find("orders", "orderno", awaitStarted(confirm).getStringExtra("orderNo"));
        assertEquals(1, order.get("weibeiflag").getAsInt());
        assertEquals("预订了高于8折的舱位", order.get("bookpolicy").getAsString());
        assertEquals("客户临时改期", order.get("wbreason").getAsString());

        // Setting control to "1" on the first rule of the policy with zhiwei "1" makes the same
        // booking forbidden. The dialog still appears, but no screen starts and the order count
        // stays the same.
        server.store().find("planePolicies", "zhiwei", "1").getAsJsonArray("rules").get(0).getAsJsonObject().addProperty("control", "1");
        int orders = server.store().list("orders").size();
        PlaneInfoConfirmActivity forbidden = submit(PlaneFlow.confirmIntent("CA1501", "Y"));
        awaitDialog("预订了高于8折的舱位");
        Ui.settle();
        assertNull(shadowOf(forbidden).getNextStartedActivity());
        assertEquals(orders, server.store().list("orders").size());
    }

    @Test
    public void serviceFeeFollowsTheCompanySettings() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        Intent oneWay = PlaneFlow.confirmIntent("CA1501", "M");
        // With the company setting copied at login, one way shows 1000.0 and the round trip with
        // CA1502 in H shows 1900.0.
        assertEquals("1000.0", total(oneWay));
        assertEquals("1900.0", total(PlaneFlow.confirmIntent("CA1501", "M", "CA1502", "H")));

        // A per-ticket 5 fee under gnpertype "1" raises the one-way total to 1029.0. The same fee
        // under "0" lowers it to 980.0, so the type decides how gnper is applied.
        ComSettingBean setting = new Gson().fromJson("{\"fuwufei\":{\"gntype\":\"per\",\"gnper\":\"5\",\"gnpertype\":\"1\"}}", ComSettingBean.class);
        SpUtil.putObject(RuntimeEnvironment.getApplication(), setting);
        assertEquals("1029.0", total(oneWay));
        setting = new Gson().fromJson("{\"fuwufei\":{\"gntype\":\"per\",\"gnper\":\"5\",\"gnpertype\":\"0\"}}", ComSettingBean.class);
        SpUtil.putObject(RuntimeEnvironment.getApplication(), setting);
        assertEquals("980.0", total(oneWay));
    }

    @Test
    public void proportionalFeeWithADecimalCommaLocale() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        Intent oneWay = PlaneFlow.confirmIntent("CA1501", "M");
        SpUtil.putObject(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"fuwufei\":{\"gntype\":\"per\",\"gnper\":\"5\",\"gnpertype\":\"1\"}}", ComSettingBean.class));
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally. Under GERMANY the same
        // 1029 total must render with a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1029,0", total(oneWay));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void roundTripTakesEachLegsTaxesAndSendsTheFeeShown() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        // Adding airporttax 100 to the return flight moves the round-trip total from 1900.0 to
        // 1950.0. The passenger's fuwufee must be the 40 used in that total.
        server.store().find("planeSchedule", "airline", "CA1502").addProperty("airporttax", 100);
        PlaneInfoConfirmActivity confirm = submit(PlaneFlow.confirmIntent("CA1501", "M", "CA1502", "H"));
        JsonObject order = server.store().find("orders", "orderno", awaitStarted(confirm).getStringExtra("orderNo"));
        assertEquals("1950.0", ((TextView) confirm.findViewById(R.id.plane_book_allprice)).getText().toString());
        assertEquals("1950.0", order.get("amount").getAsString());
        assertEquals(40, order.getAsJsonArray("passengers").get(0).getAsJsonObject().get("fuwufee").getAsDouble(), 0);
    }

    @Test
    public void priceDetailLinesAddUpToTheTotal() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        PlaneInfoConfirmActivity confirm = Robolectric.buildActivity(PlaneInfoConfirmActivity.class, PlaneFlow.confirmIntent("CA1501", "M", "CA1502", "H")).setup().get();
        confirm.findViewById(R.id.plane_book_click_pricedetail).performClick();
        double sum = 0;
        for (String line : ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_content)).getText().toString().split("\n")) {
            // Each detail line ends in ¥price x count. For example, ¥500x1 adds 500.0 × 1, so the
            // lines must sum to the 1900 shown as the total.
            String[] amount = line.substring(line.indexOf('¥') + 1).split("x");
            sum += Double.parseDouble(amount[0]) * Integer.parseInt(amount[1]);
        }
        assertEquals("1900.0", ((TextView) confirm.findViewById(R.id.plane_book_allprice)).getText().toString());
        assertEquals(1900, sum, 0);
    }

    /**
     * Builds a fresh page for the intent and reads the total without committing, so the same
     * intent can be reused after the company setting changes.
     */
    private static String total(Intent intent) {
        PlaneInfoConfirmActivity confirm = Robolectric.buildActivity(PlaneInfoConfirmActivity.class, intent).setup().get();
        return ((TextView) confirm.findViewById(R.id.plane_book_allprice)).getText().toString();
    }

    /**
     * The two started screens are taken one after the other: the flight list for BJS on DATE
     * first, then the query page, with the confirm page finishing.
     */
    private static void assertRebooks(Activity confirm) {
        Intent list = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PlaneListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(PlaneQueryActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BJS", list.getStringExtra("fromCode"));
        assertEquals(PlaneFlow.DATE, list.getStringExtra("startDate"));
        assertTrue(confirm.isFinishing());
    }

    private static PlaneInfoConfirmActivity submit(Intent intent) throws Exception {
        PlaneInfoConfirmActivity confirm = Robolectric.buildActivity(PlaneInfoConfirmActivity.class, intent).setup().get();
        // Idling two seconds lets the page's own loading finish before commit is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Ui.unguard();
        confirm.findViewById(R.id.plane_book_commit).performClick();
        return confirm;
    }

    private static Dialog awaitDialog(String content) throws Exception {
        // Matching the exact content text keeps an earlier dialog from satisfying the wait.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_content)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // peek waits without consuming, so the following get returns that same intent and removes
        // it.
        Ui.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
