/*
 * Robolectric tests of the train order pages, run against the ServerRule back end while logged in
 * as "zhangwei". The first test opens the order list for train orders and clicks its first row. It
 * checks that the click started TrainOrderDetailActivity, builds that page from the same intent,
 * and checks each passenger's name, the two badge views and the status text. The second test opens
 * the refund and change detail pages directly with an "orderNo" extra and checks the certificate
 * number, amounts, original order number and new train. Each check on loaded data first polls with
 * Ui.await or Ui.awaitText.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.personalcenter.activity.OrderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainOrderDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void myTrainOrdersOpenTheOrderWithChangeAndRefundBadges() throws Exception {
        server.loginAs("zhangwei");
        // The "type" extra "train" picks the train orders; setup() runs the activity through
        // create, start and resume.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", "train")).setup().get();
        // The row text joins route, date and the passengers with commas; seeing it means the list
        // has loaded before the click below.
        Ui.awaitText(list, "北京-上海  2026-12-01  张伟,李娜,刘洋");
        ((ListView) list.findViewById(R.id.plane_list_lv)).performItemClick(null, 0, 0);
        // Robolectric records the started intent rather than launching it, so the detail page is
        // built by hand below.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        // Building from the captured intent gives the detail page exactly the extras the list put
        // in it.
        TrainOrderDetailActivity page = Robolectric.buildActivity(TrainOrderDetailActivity.class, open).setup().get();
        ExpandableListView lv = (ExpandableListView) page.findViewById(R.id.train_psg_lv);
        // Passenger rows can only be read once an adapter is set, so the loop waits for it first.
        Ui.await(() -> lv.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        // Row i holds the expected visibility of the item_plane_order_detail_gai view (column 0)
        // and the item_plane_order_detail_tui view (column 1) for names[i]; for example, 李娜 shows
        // only the tui badge.
        int[][] badges = {{View.GONE, View.GONE}, {View.GONE, View.VISIBLE}, {View.VISIBLE, View.GONE}};
        String[] names = {"张伟", "李娜", "刘洋"};
        for (int i = 0; i < 3; i++) {
            // Asks the adapter directly with a null convertView, so a fresh group view is made
            // without expanding or laying out the list.
            View group = adapter.getGroupView(i, false, null, lv);
            assertEquals(names[i], ((TextView) group.findViewById(R.id.plane_order_detail_group_name)).getText().toString());
            assertEquals(badges[i][0], group.findViewById(R.id.item_plane_order_detail_gai).getVisibility());
            assertEquals(badges[i][1], group.findViewById(R.id.item_plane_order_detail_tui).getVisibility());
        }
        assertTrue(((TextView) page.findViewById(R.id.train_info)).getText().toString().contains("已出票"));
    }

    @Test
    public void refundAndChangeShowTheirRecords() throws Exception {
        server.loginAs("zhangwei");
        TrainReturnDetailActivity refund = Robolectric.buildActivity(TrainReturnDetailActivity.class, intent(TrainReturnDetailActivity.class, "TP20261201001")).setup().get();
        ExpandableListView lv = (ExpandableListView) refund.findViewById(R.id.train_psg_lv);
        Ui.await(() -> lv.getExpandableListAdapter() != null);
        // Reads the first child of group 0 straight from the adapter, so the group does not need
        // to be expanded.
        View child = lv.getExpandableListAdapter().getChildView(0, 0, true, null, lv);
        assertEquals("310101199002021226", ((TextView) child.findViewById(R.id.hotel_confirm_child_certno)).getText().toString());
        assertTrue(((TextView) refund.findViewById(R.id.train_info)).getText().toString().contains("退款金额：¥533.0 手续费：¥20.0"));

        AlterOrderDetailActivity change = Robolectric.buildActivity(AlterOrderDetailActivity.class, intent(AlterOrderDetailActivity.class, "TG20261201001")).setup().get();
        TextView info = (TextView) change.findViewById(R.id.train_info);
        // Waiting on the original order number makes sure the change detail has loaded before the
        // train line is checked.
        Ui.await(() -> info.getText().toString().contains("原订单号：T20261201001"));
        assertTrue(info.getText().toString().contains("D311  2026-12-02  19:40 北京南 → 07:26 上海"));
        Ui.awaitText(change, "刘洋");
    }

    /**
     * Builds an explicit intent to the given page carrying the order number under "orderNo".
     */
    private static Intent intent(Class<?> page, String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("orderNo", orderNo);
    }
}
