/*
 * Robolectric tests of the hotel order detail screen, run against the server and store that
 * ServerRule provides. Each test logs in, places an order through HotelFlow, opens
 * HotelOrderDetailActivity and checks both the text it shows and what its buttons write back to
 * the store. The first test reaches the detail from the hotel order list and cancels the order.
 * The second logs in as the approver and agrees to the order, catching MyFirstEvent posts through
 * this test's own EventBus subscription.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.hotel.HotelFlow;
import com.velratro.tmc.personalcenter.activity.OrderListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderDetailActivityTest {

    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the info of each MyFirstEvent received while this instance is registered on the
     * default bus. Only the approval test registers, so the list stays empty in the other test.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * EventBus finds this method by its annotation once register(this) is called, and it has to be
     * public for that.
     */
    @Subscribe
    public void onEvent(MyFirstEvent event) {
        events.add(event.getInfo());
    }

    /**
     * Runs the activity through setup with the given intent, then waits until the card text holds
     * the room type that both tests order. Callers therefore see loaded order data, but ordering
     * any other room would make this wait fail.
     */
    private HotelOrderDetailActivity open(Intent intent) throws Exception {
        HotelOrderDetailActivity detail = Robolectric.buildActivity(HotelOrderDetailActivity.class, intent).setup().get();
        Ui.await(() -> ((TextView) detail.findViewById(R.id.hotel_order_detail_card_tv)).getText().toString().contains("商务双床房"));
        return detail;
    }

    @Test
    public void showsTheOrderAndCancelsIt() throws Exception {
        server.loginAs("lina");
        // The order number is kept to match it against the detail header and to look the order up
        // in the store afterwards.
        String orderNo = HotelFlow.order(server, HotelFlow.confirmIntent("H1001", "商务双床房", "500,1", "1000,0"));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "hotel")).setup().get();
        ListView lv = list.findViewById(R.id.plane_list_lv);
        Ui.await(() -> lv.getCount() > 0);
        // Tapping the first row only records a started intent in Robolectric, so the test builds
        // the detail activity from that intent itself.
        lv.performItemClick(null, 0, 0);
        HotelOrderDetailActivity detail = open(shadowOf(list).getNextStartedActivity());
        Ui.awaitText(detail, "订单号：" + orderNo);
        Ui.awaitText(detail, "待审批");
        Ui.awaitText(detail, "李娜");
        Ui.awaitText(detail, "短信");
        Ui.awaitText(detail, "第一级审批");
        Ui.awaitText(detail, "张伟");
        Ui.awaitText(detail, "¥900.00");
        assertTrue(((TextView) detail.findViewById(R.id.hotel_order_detail_card_tv)).getText().toString().contains("北京维乐国际酒店"));
        // A pending order must not show the third button.
        assertFalse(detail.findViewById(R.id.hotel_order_detail_button3).isShown());
        detail.findViewById(R.id.hotel_order_detail_click_pricedetail).performClick();
        // The price dialog text has to match exactly, including the two spaces and the line
        // breaks.
        assertTrue(HotelFlow.dialogSays("到店付  1间 2晚\n房费：¥900\n服务费：¥0"));
        HotelFlow.dialogClick("知道了");

        // Cancelling needs a confirmation in a dialog before the order moves to 已取消.
        Ui.click(detail, "取消订单");
        HotelFlow.dialogClick("确定");
        Ui.awaitText(detail, "已取消");
        JsonObject order = server.store().find("orders", "orderno", orderNo);
        // After the cancel, the stored order has orderStatus 8 and the isSend flag of its first
        // traveller set, and the cancel button is gone from the view tree.
        assertEquals("8", order.get("orderStatus").getAsString());
        assertTrue(order.getAsJsonArray("customersModel").get(0).getAsJsonObject().get("isSend").getAsBoolean());
        assertNull(Ui.find(detail.getWindow().getDecorView(), "取消订单"));
    }

    @Test
    public void theApproverAgreesFromTheApprovalsList() throws Exception {
        server.loginAs("lina");
        String orderNo = HotelFlow.order(server, HotelFlow.confirmIntent("H1001", "商务双床房", "500,1", "1000,0"));
        server.loginAs("zhangwei");
        // These extras are shared by both openings of the detail, so the test uses them twice.
        Intent intent = new Intent().putExtra("orderNo", orderNo).putExtra("from", true).putExtra("tag", "wappro");
        // new Intent(intent) copies the extras, so alapproved goes only on this copy; with it set,
        // the agree button is absent.
        HotelOrderDetailActivity done = open(new Intent(intent).putExtra("alapproved", true));
        assertNull(Ui.find(done.getWindow().getDecorView(), "同意"));

        // Registering before the detail opens ensures the event posted by the approval is caught.
        EventBus.getDefault().register(this);
        try {
            HotelOrderDetailActivity detail = open(intent);
            Ui.awaitText(detail, "拒绝");
            assertNull(Ui.find(detail.getWindow().getDecorView(), "取消订单"));
            Ui.click(detail, "同意");
            HotelFlow.dialogClick("确定");
            Ui.awaitText(detail, "已确认");
            assertNull(Ui.find(detail.getWindow().getDecorView(), "同意"));
            // Agreeing sets the stored approvestatus to 1, and exactly one event with info 1 is
            // posted.
            assertEquals("1", server.store().find("orders", "orderno", orderNo).get("approvestatus").getAsString());
            assertEquals("[1]", events.toString());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance
            // subscribed on the process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
    }
}
