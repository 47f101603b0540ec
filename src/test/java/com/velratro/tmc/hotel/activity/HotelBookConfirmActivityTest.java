/*
 * Takes a filled-in confirm page through to an order on the fake server and back.
 * HotelFlow.confirmIntent supplies the intent, and the same intent is later used to build a second
 * confirm page. The test first checks the hotel, approval level, traveller and map link. It then
 * submits and checks the stored order and the result page. Submitting the same intent again must
 * be refused and leave the order count one above where it started.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.hotel.HotelFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelBookConfirmActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void submitsTheOrderAndShowsItsResult() throws Exception {
        server.loginAs("lina");
        Intent intent = HotelFlow.confirmIntent("H1001", "商务双床房", "500,1", "1000,0");
        HotelBookConfirmActivity confirm = Robolectric.buildActivity(HotelBookConfirmActivity.class, intent).setup().get();
        Ui.awaitText(confirm, "北京维乐国际酒店");
        Ui.awaitText(confirm, "审批级别 - 部门审批");
        Ui.awaitText(confirm, "李娜");
        // The location link opens the map page with the hotel's address.
        confirm.findViewById(R.id.hotel_book_location).performClick();
        HotelMapActivity map = Robolectric.buildActivity(HotelMapActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        Ui.awaitText(map, "北京市东城区王府井大街88号");
        // Counting before the submit lets the last check prove that only one order was added
        // across both submits.
        int before = server.store().list("orders").size();
        Ui.unguard();
        Ui.click(confirm, "提交订单");
        Ui.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        // The new order is taken as the last entry of the server's order list.
        JsonObject order = server.store().list("orders").get(server.store().list("orders").size() - 1).getAsJsonObject();
        assertEquals("hotel", order.get("type").getAsString());
        assertEquals("李娜", order.get("psgnames").getAsString());
        assertEquals("北京维乐国际酒店", order.get("route").getAsString());
        // The amount is stored as the string "900.00", the one-room, two-night total.
        assertEquals("900.00", order.get("amount").getAsString());
        assertEquals("待审批", order.get("status").getAsString());
        assertEquals("0", order.get("approvestatus").getAsString());

        HotelCreateStatueActivity status = Robolectric.buildActivity(HotelCreateStatueActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        Ui.awaitText(status, "订单提交成功");
        Ui.click(status, "查看订单");
        // 查看订单 passes the stored order's number to the next page.
        assertEquals(order.get("orderno").getAsString(), shadowOf(status).getNextStartedActivity().getStringExtra("orderNo"));

        // A second page built from the same intent submits the same booking again.
        HotelBookConfirmActivity again = Robolectric.buildActivity(HotelBookConfirmActivity.class, intent).setup().get();
        Ui.unguard();
        again.findViewById(R.id.hotel_order_detail_button1).performClick();
        Ui.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        HotelCreateStatueActivity refused = Robolectric.buildActivity(HotelCreateStatueActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        Ui.awaitText(refused, "订单提交失败");
        Ui.awaitText(refused, "请勿重复提交订单");
        assertEquals(before + 1, server.store().list("orders").size());
    }
}
