/*
 * Robolectric tests of the approval list screen against ServerRule's back end. They log a seeded
 * account in, open ApproveAllActivity, and check which orders appear in the 待审批 and 已审批 tabs, what
 * a row's 通过 or 拒绝 writes to the store, which page a tapped row starts, and how a two-level order
 * moves between approvers. The static helpers are also called from PlaneApproveActivityTest. Every
 * list is built through open(), so that closeAll can destroy it after the test. Assertions read
 * the order records straight from server.store().
 */
package com.velratro.tmc.approve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.hotel.activity.HotelOrderDetailActivity;
import com.velratro.tmc.personalcenter.activity.ApplyNoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-high screen lets the list lay out many rows at once; Ui.find only sees rows that exist
 * as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ApproveAllActivityTest {

    /**
     * A fresh back end per test, so store changes made by one test never reach the next.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Static, so it is shared across tests and with PlaneApproveActivityTest; each controller
     * stays here until closeAll destroys it.
     */
    private static final List<ActivityController<ApproveAllActivity>> opened = new ArrayList<>();

    /**
     * setup() runs create through resume, so the list starts loading its pending orders at once.
     */
    static ApproveAllActivity open() {
        opened.add(Robolectric.buildActivity(ApproveAllActivity.class).setup());
        // Returns the activity just added, which is the last entry.
        return opened.get(opened.size() - 1).get();
    }

    /** Lists left open would go on reloading on MyFirstEvent in later tests. */
    @After
    public void closeLists() {
        closeAll();
    }

    /**
     * Destroys lists in the order they were opened, then empties the list so no later call
     * destroys the same controller twice.
     */
    static void closeAll() {
        for (ActivityController<ApproveAllActivity> list : opened) {
            list.destroy();
        }
        opened.clear();
    }

    /**
     * Climbs from the order-number text to the row, the ancestor whose parent is the AdapterView;
     * the number must be on screen, or the climb fails on the null from Ui.find.
     */
    static View row(Activity activity, String orderno) {
        View view = Ui.find(activity.getWindow().getDecorView(), orderno);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * True only for a visible TextView whose whole text equals the given text.
     */
    static boolean shows(Activity activity, String text) {
        return Ui.find(activity.getWindow().getDecorView(), text) != null;
    }

    static void dialogTap(String text) throws Exception {
        // Always looks at the latest dialog, so a result dialog that follows the confirm dialog is
        // found by its own text.
        Ui.await(() -> ShadowDialog.getLatestDialog().isShowing() && Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** 通过/拒绝 on the row, 确定 in the confirm dialog, then 确定 in the result dialog. */
    static void decide(ApproveAllActivity list, String orderno, boolean agree) throws Exception {
        // The row must be on screen before its buttons can be looked up.
        Ui.awaitText(list, orderno);
        // Every row uses the same button ids, so the lookup is done inside the row, not the
        // window.
        row(list, orderno).findViewById(agree ? R.id.people_approve_pass_tv : R.id.people_approve_refuse_tv).performClick();
        dialogTap("确定");
        // Waits for the result dialog through its message, before its 确定 is tapped.
        dialogTap(agree ? "已同意申请" : "已拒绝申请");
        dialogTap("确定");
        // A decided order leaves the pending tab, so the helper returns only after the list has
        // reloaded without it.
        Ui.await(() -> !shows(list, orderno));
    }

    /**
     * The tabs are RadioButtons; performClick checks one, and the 300 ms settle lets that tab's
     * list load.
     */
    static void tab(Activity activity, String text) throws Exception {
        Ui.awaitText(activity, text);
        ((RadioButton) Ui.find(activity.getWindow().getDecorView(), text)).performClick();
        Ui.settle();
    }

    /**
     * Reads the live record from the store, so it reflects every decision made through the app.
     */
    private JsonObject order(String orderno) {
        return server.store().find("orders", "orderno", orderno);
    }

    /**
     * The first-level account sees only the order at its level; the other seeded flight order is
     * not on its list.
     */
    @Test
    public void listsMyPendingAndDecidedOrdersAndReloads() throws Exception {
        server.loginAs("wangqiang");
        ApproveAllActivity list = open();
        Ui.awaitText(list, "A20261210002");
        for (String text : new String[]{"机票", "王强", "北京-广州", "2026-12-23", "1550.0", "通过", "拒绝"}) {
            assertTrue(text, shows(list, text));
        }
        assertNull(Ui.find(list.getWindow().getDecorView(), "A20261210001"));

        // An empty tab shows its own message instead of rows.
        tab(list, "已审批");
        Ui.awaitText(list, "暂无已审批的订单");
        tab(list, "待审批");
        Ui.awaitText(list, "A20261210002");

        // A copy with a new number is added straight to the store; only a reload can show it, so
        // its appearance proves that pull-to-refresh reloads.
        JsonObject copy = order("A20261210002").deepCopy();
        copy.addProperty("orderno", "A20261210003");
        server.store().list("orders").add(copy);
        ((SmartRefreshLayout) list.findViewById(R.id.approve_all_list_refresh)).autoRefresh();
        Ui.awaitText(list, "A20261210003");

        // Both orders are removed, then the event other pages post after a decision is sent; the
        // list must reload to its empty message.
        server.store().list("orders").remove(copy);
        server.store().list("orders").remove(order("A20261210002"));
        EventBus.getDefault().post(new MyFirstEvent("1"));
        Ui.awaitText(list, "暂无需要审批的订单");
    }

    /**
     * One account decides all five kinds from the list: flight, change, train, hotel and
     * application. A null in approved means refuse; otherwise it is the status expected after
     * agreement.
     */
    @Test
    public void decidesEachKindFromTheList() throws Exception {
        server.loginAs("zhangwei");
        ApproveAllActivity list = open();
        String[] orders = {"A20261210001", "G20261210001", "T20261210001", "H20261210001", "S20261210001"};
        String[] approved = {"待出票", null, "已出票", null, "已审批"};
        for (int i = 0; i < orders.length; i++) {
            boolean agree = approved[i] != null;
            decide(list, orders[i], agree);
            // approvestatus is 1 after agreement and 2 after refusal; every refusal sets status to
            // 审批否决.
            assertEquals(agree ? "1" : "2", order(orders[i]).get("approvestatus").getAsString());
            assertEquals(agree ? approved[i] : "审批否决", order(orders[i]).get("status").getAsString());
        }
        Ui.awaitText(list, "暂无需要审批的订单");

        // All five, agreed or refused, move to the decided tab.
        tab(list, "已审批");
        for (String no : orders) {
            Ui.awaitText(list, no);
        }
    }

    /**
     * A tapped row only records the started intent; each one is checked for its target page and
     * extras.
     */
    @Test
    public void aRowOpensItsPageWithTheListsExtras() throws Exception {
        server.loginAs("zhangwei");
        ApproveAllActivity list = open();
        // Pairs each order number with the page its kind opens.
        Object[][] rows = {{"A20261210001", PlaneApproveActivity.class}, {"G20261210001", PlaneApproveActivity.class},
                {"T20261210001", TrainApproveActivity.class}, {"H20261210001", HotelOrderDetailActivity.class},
                {"S20261210001", ApplyNoDetailActivity.class}};
        // This local map hides the static opened list inside this test.
        java.util.Map<String, Intent> opened = new java.util.HashMap<>();
        for (Object[] r : rows) {
            Ui.tap(list.getWindow().getDecorView(), (String) r[0]);
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            assertEquals(r[0], next.getStringExtra("orderNo"));
            // From the pending tab every page is told the order is not yet decided.
            assertTrue(!next.getBooleanExtra("alapproved", false));
            opened.put((String) r[0], next);
        }
        assertEquals("air", opened.get("A20261210001").getStringExtra("type"));
        assertEquals("airgq", opened.get("G20261210001").getStringExtra("type"));
        assertTrue(opened.get("H20261210001").getBooleanExtra("from", false));
        assertEquals("wappro", opened.get("H20261210001").getStringExtra("tag"));

        // Once the hotel order is agreed, its row in 已审批 opens the hotel page with alapproved set
        // and the tag apro instead of wappro.
        decide(list, "H20261210001", true);
        tab(list, "已审批");
        Ui.awaitText(list, "H20261210001");
        Ui.tap(list.getWindow().getDecorView(), "H20261210001");
        Intent hotel = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertTrue(hotel.getBooleanExtra("alapproved", false));
        assertEquals("apro", hotel.getStringExtra("tag"));
    }

    /**
     * Hotel and application orders are decided on their own pages; each page is built from the
     * row's intent, as the app would start it.
     */
    @Test
    public void theHotelAndApplicationPagesOpenedFromTheListDecideToo() throws Exception {
        server.loginAs("zhangwei");
        ApproveAllActivity list = open();
        String[][] pages = {{"H20261210001", "同意", "确定通过申请？"}, {"S20261210001", "拒绝", "确定拒绝申请？"}};
        for (String[] p : pages) {
            Ui.awaitText(list, p[0]);
            Ui.tap(list.getWindow().getDecorView(), p[0]);
            Intent next = shadowOf(list).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity page = Robolectric.buildActivity(type, next).setup().get();
            // Ui.click waits for 同意 or 拒绝 on the page; the confirm dialog is then found by its
            // question.
            Ui.click(page, p[1]);
            dialogTap(p[2]);
            dialogTap("确定");
            // The list, still open underneath, must drop the row once the page has decided.
            Ui.await(() -> !shows(list, p[0]));
        }
        // Agreeing to the hotel order also sets its orderStatus to 1.
        assertEquals("1", order("H20261210001").get("approvestatus").getAsString());
        assertEquals("1", order("H20261210001").get("orderStatus").getAsString());
        assertEquals("2", order("S20261210001").get("approvestatus").getAsString());
    }

    /**
     * The second-level account does not see the two-level order until the first level agrees.
     */
    @Test
    public void aTwoLevelOrderGoesToTheSecondApproverAfterTheFirstAgrees() throws Exception {
        server.loginAs("zhangwei");
        ApproveAllActivity second = open();
        Ui.awaitText(second, "A20261210001");
        assertNull(Ui.find(second.getWindow().getDecorView(), "A20261210002"));

        // loginAs replaces the stored user; each list opened afterwards loads that account's
        // orders.
        server.loginAs("wangqiang");
        ApproveAllActivity first = open();
        decide(first, "A20261210002", true);
        // After the first agreement the order moves to level 2 and approvestatus stays 0, still
        // pending.
        assertEquals(2, order("A20261210002").get("curlevel").getAsInt());
        assertEquals("0", order("A20261210002").get("approvestatus").getAsString());
        tab(first, "已审批");
        Ui.awaitText(first, "A20261210002");

        server.loginAs("zhangwei");
        // A fresh list for the second level; the earlier one is still tracked and gets destroyed
        // by closeAll.
        second = open();
        decide(second, "A20261210002", true);
        assertEquals("1", order("A20261210002").get("approvestatus").getAsString());
        // One decision is kept per level.
        assertEquals(2, order("A20261210002").getAsJsonArray("decisions").size());
    }

    /**
     * A refusal at level one ends the approval, so the order never reaches the second level.
     */
    @Test
    public void aRejectionEndsTheApproval() throws Exception {
        server.loginAs("wangqiang");
        ApproveAllActivity first = open();
        decide(first, "A20261210002", false);
        assertEquals("2", order("A20261210002").get("approvestatus").getAsString());
        assertEquals("审批否决", order("A20261210002").get("status").getAsString());
        tab(first, "已审批");
        Ui.awaitText(first, "A20261210002");
        EventBus.getDefault().post(new MyFirstEvent("1")); // 别的页面做了审批
        // After the reload the refused order is still listed under 已审批.
        Ui.settle();
        assertNotNull(Ui.find(first.getWindow().getDecorView(), "A20261210002"));

        server.loginAs("zhangwei");
        ApproveAllActivity second = open();
        Ui.awaitText(second, "A20261210001");
        assertNotNull(Ui.find(second.getWindow().getDecorView(), "T20261210001"));
        // The second-level account's list loads its own orders but not the refused one.
        assertNull(Ui.find(second.getWindow().getDecorView(), "A20261210002"));
    }
}
