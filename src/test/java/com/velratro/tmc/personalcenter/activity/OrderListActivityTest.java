/*
 * Tests how the personal centre opens the order lists and how one list shows and opens orders. The
 * centre offers an order entry only for services flagged "1" and passes the product type to the
 * list. The list test seeds orders into the fake store and checks that a list shows only the
 * login's orders of its own type, newest first, and that a tapped row opens the matching detail
 * page with its order number.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.plane.activity.PlaneOrderDetailActivity;
import com.velratro.tmc.train.activity.TrainOrderDetailActivity;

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
public class OrderListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a store order with a fixed route, amount and status; the air list row shows number,
     * status and amount.
     */
    private static JsonObject order(String no, String type, String empid) {
        JsonObject o = new JsonObject();
        o.addProperty("orderno", no);
        o.addProperty("type", type);
        o.addProperty("cid", "1");
        o.addProperty("empid", empid);
        o.addProperty("route", "北京-广州");
        o.addProperty("date", "2026-12-24");
        o.addProperty("psgnames", "李娜");
        o.addProperty("amount", "1500.0");
        o.addProperty("status", "待出票");
        return o;
    }

    @Test
    public void personalCentreOpensMyOrdersOfEachOpenService() throws Exception {
        server.loginAs("lina");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("airService", "1").putExtra("trainService", "1").putExtra("hotelService", "0");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, start).setup().get();
        Ui.awaitText(centre, "火车票订单");
        assertNull(Ui.find(centre.getWindow().getDecorView(), "酒店订单"));
        Ui.click(centre, "机票订单");
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        // The air entry starts the list with type "air".
        assertEquals("air", list.getStringExtra("type"));
    }

    @Test
    public void listsMyOrdersOfOneProductNewestFirstAndOpensTheDetail() throws Exception {
        server.loginAs("lina");
        server.store().list("orders").add(order("A20261210001", "air", "2"));
        // This order belongs to employee "1" and must not be listed for this login, which is why
        // the air list counts 2 rows: the new order and one that was already in the store.
        server.store().list("orders").add(order("A20261210002", "air", "1"));
        server.store().list("orders").add(order("T20261210001", "train", "2"));
        OrderListActivity air = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", "air")).setup().get();
        ListView lv = (ListView) air.findViewById(R.id.plane_list_lv);
        Ui.await(() -> lv.getCount() == 2);
        Ui.awaitText(air, "A20261210001  待出票  ¥1500.0");
        Ui.awaitText(air, "A20261101001  已出票  ¥1000.0");
        // Row 0 is the newest order, so the detail page receives its number under "orderNo".
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(air).getNextStartedActivity();
        assertEquals(PlaneOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A20261210001", detail.getStringExtra("orderNo"));

        OrderListActivity train = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", "train")).setup().get();
        ListView tlv = (ListView) train.findViewById(R.id.plane_list_lv);
        // The train list counts only the one train order, and its row opens the train detail page
        // instead of the flight one.
        Ui.await(() -> tlv.getCount() == 1);
        tlv.performItemClick(null, 0, 0);
        assertEquals(TrainOrderDetailActivity.class.getName(), shadowOf(train).getNextStartedActivity().getComponent().getClassName());
    }
}
