/*
 * Opens the flight order, refund and change detail screens, each by an "orderNo" extra. Each
 * screen must render text taken from the matching record in the ServerRule's store. One test also
 * edits the stored order and triggers pull-to-refresh, which shows that the detail screen reloads
 * rather than keeping its first response.
 */
package com.velratro.tmc.plane.activity;

import android.content.Intent;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaneOrderDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every detail screen is keyed by the same "orderNo" extra, so one builder serves all three
     * pages.
     */
    private static Intent open(Class<?> page, String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("orderNo", orderNo);
    }

    @Test
    public void showsTheOrderWithBadgesAndApprovalsAndRefreshes() throws Exception {
        server.loginAs("lina");
        PlaneOrderDetailActivity detail = Robolectric.buildActivity(PlaneOrderDetailActivity.class, open(PlaneOrderDetailActivity.class, "A20261101001")).setup().get();
        Ui.awaitText(detail, "审批：第1级 张伟 已同意");
        // The parent of the passenger's name view is that passenger's row, so the two badge checks
        // apply to this passenger and not to some other row.
        View group = (View) Ui.find(detail.getWindow().getDecorView(), "李娜").getParent();
        assertEquals(View.VISIBLE, group.findViewById(R.id.item_plane_order_detail_gai).getVisibility());
        assertEquals(View.VISIBLE, group.findViewById(R.id.item_plane_order_detail_tui).getVisibility());
        Ui.awaitText(detail, "订单号：A20261101001\n已出票  ¥1000.0\n2026-11-20 CA1501 08:00 首都机场T3 - 10:15 虹桥机场T2\n联系人：李娜 13800000002");

        // The stored order is changed in place. The screen only shows "已退票" once autoRefresh makes
        // it fetch the order again.
        server.store().find("orders", "orderno", "A20261101001").addProperty("status", "已退票");
        ((SmartRefreshLayout) detail.findViewById(R.id.plane_detail_refresh)).autoRefresh();
        Ui.awaitText(detail, "订单号：A20261101001\n已退票  ¥1000.0\n2026-11-20 CA1501 08:00 首都机场T3 - 10:15 虹桥机场T2\n联系人：李娜 13800000002");
    }

    @Test
    public void notificationsOpenTheRefundAndTheChange() throws Exception {
        server.loginAs("lina");
        PlaneReturnDetailActivity refund = Robolectric.buildActivity(PlaneReturnDetailActivity.class, open(PlaneReturnDetailActivity.class, "R20261106001")).setup().get();
        Ui.awaitText(refund, "订单号：R20261106001\n原订单号：A20261101001\n北京-上海  2026-11-06\n已退票  退款 ¥720.0，手续费 ¥180.0\n行程取消");
        Ui.awaitText(refund, "李娜");

        PlaneAlterDetailActivity change = Robolectric.buildActivity(PlaneAlterDetailActivity.class, open(PlaneAlterDetailActivity.class, "G20261105001")).setup().get();
        Ui.awaitText(change, "订单号：G20261105001\n已改签  ¥90.0\n原订单号：A20261101001\n2026-11-22 CA1501 08:00 首都机场T3 - 10:15 虹桥机场T2");
        Ui.awaitText(change, "李娜");
    }
}
