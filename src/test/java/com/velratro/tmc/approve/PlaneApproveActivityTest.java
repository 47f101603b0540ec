/*
 * Robolectric tests of the approval detail pages for flight, flight-change and train orders,
 * opened straight from intents instead of from the list. page() builds the activity with the
 * extras the list would pass and waits for the 第一级审批 heading. decide() types the reason, taps 同意
 * or 拒绝, confirms in the dialog and waits for the toast. The tests check the order fields shown,
 * what the back end stores, when the decision bar is hidden, and how a second decision on the same
 * order is answered. The list helpers and closeAll come from ApproveAllActivityTest.
 */
package com.velratro.tmc.approve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PlaneApproveActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * type is put only when given and alapproved only when true, so the pages are also tested with
     * those extras absent.
     */
    static <T extends Activity> T page(Class<T> page, String orderNo, String type, boolean alapproved) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("orderNo", orderNo);
        if (type != null) {
            intent.putExtra("type", type);
        }
        if (alapproved) {
            intent.putExtra("alapproved", true);
        }
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // The first approval level's heading shows only once the order and its approval chain have
        // loaded.
        Ui.awaitText(activity, "第一级审批");
        return activity;
    }

    /** Types the reason, taps 同意/拒绝 and 确定, and waits for the toast. */
    static void decide(Activity page, String reason, boolean agree, String toast) throws Exception {
        ((EditText) page.findViewById(R.id.approve_order_reason)).setText(reason);
        // The reason is typed before the tap; an empty reason is accepted, as the stale-page test
        // shows.
        Ui.click(page, agree ? "同意" : "拒绝");
        // Confirms in the dialog that the tap opens.
        ApproveAllActivityTest.dialogTap("确定");
        // The toast text tells success from refusal; the wait ends only when the latest toast
        // matches exactly.
        Ui.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void closeLists() {
        // Also destroys lists opened here, since the flight test opens one.
        ApproveAllActivityTest.closeAll();
    }

    private JsonObject order(String orderno) {
        return server.store().find("orders", "orderno", orderno);
    }

    @Test
    public void showsTheFlightOrderAndAgreesWithAReasonWhichReloadsTheList() throws Exception {
        server.loginAs("zhangwei");
        // The list is kept open so the test can watch it drop the order after the page decides.
        ApproveAllActivity list = ApproveAllActivityTest.open();
        Ui.awaitText(list, "A20261210001");
        PlaneApproveActivity page = page(PlaneApproveActivity.class, "A20261210001", "air", false);
        // Every field of the seeded flight order as the page lays it out, including the violation
        // lines and the approver row.
        for (String text : new String[]{"机票审批", "订单号：A20261210001", "状态：待审批", "航班：东方航空MU5101  2026-12-20",
                "09:00 首都机场T2 - 11:15 虹桥机场T2  ¥1240", "乘机人：李娜  研发一组", "订单金额：¥1290.0",
                "出差事由：上海客户拜访", "违背政策：超出折扣限制", "违规原因：会议时间紧张", "张伟", "13800000001", "未审批"}) {
            Ui.awaitText(page, text);
        }

        decide(page, "同意出行", true, "已同意申请");
        // The first stored decision keeps the reason typed on the page.
        JsonObject decision = order("A20261210001").getAsJsonArray("decisions").get(0).getAsJsonObject();
        assertEquals("同意出行", decision.get("reason").getAsString());
        assertEquals(1, decision.get("empid").getAsInt());
        assertEquals("1", order("A20261210001").get("approvestatus").getAsString());
        // The page reloads after deciding: a new status, 审批通过 on the approver row, and no decision
        // bar.
        Ui.awaitText(page, "状态：待出票");
        Ui.awaitText(page, "审批通过");
        assertEquals(View.GONE, page.findViewById(R.id.approve_order_decide).getVisibility());
        Ui.await(() -> !ApproveAllActivityTest.shows(list, "A20261210001"));
    }

    /**
     * The decision bar shows only on an order pending at this account's own level; alapproved
     * hides it, and so does an order waiting at another level.
     */
    @Test
    public void onlyShowsWhenOpenedFromTheDecidedTabOrNotMyTurn() throws Exception {
        server.loginAs("zhangwei");
        PlaneApproveActivity mine = page(PlaneApproveActivity.class, "G20261210001", "airgq", false);
        Ui.awaitText(mine, "机票改签审批");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.approve_order_decide).getVisibility());
        // The same order, opened as if from the decided tab.
        PlaneApproveActivity decided = page(PlaneApproveActivity.class, "G20261210001", "airgq", true);
        assertEquals(View.GONE, decided.findViewById(R.id.approve_order_decide).getVisibility());
        // A two-level order still at level one: the page lists the second level and its approver,
        // but it is not this account's turn.
        PlaneApproveActivity notYet = page(PlaneApproveActivity.class, "A20261210002", "air", false);
        Ui.awaitText(notYet, "第二级审批");
        Ui.awaitText(notYet, "王强");
        assertEquals(View.GONE, notYet.findViewById(R.id.approve_order_decide).getVisibility());
    }

    @Test
    public void rejectsATrainOrderOnItsPage() throws Exception {
        server.loginAs("zhangwei");
        // Train pages get no type extra.
        TrainApproveActivity page = page(TrainApproveActivity.class, "T20261210001", null, false);
        for (String text : new String[]{"火车票审批", "车次：G1  2026-12-21", "09:00 北京南 - 13:48 上海虹桥", "乘车人：李娜  二等座  ¥553",
                "订单金额：¥553.0", "出差事由：项目验收"}) {
            Ui.awaitText(page, text);
        }
        // The train order has no violation, so that line is not shown.
        assertNull(Ui.find(page.getWindow().getDecorView(), "违规原因："));

        decide(page, "行程取消", false, "已拒绝申请");
        assertEquals("2", order("T20261210001").get("approvestatus").getAsString());
        assertEquals("行程取消", order("T20261210001").getAsJsonArray("decisions").get(0).getAsJsonObject().get("reason").getAsString());
        Ui.awaitText(page, "状态：审批否决");
        assertEquals(View.GONE, page.findViewById(R.id.approve_order_decide).getVisibility());
    }

    /**
     * Two pages are opened on the same order before either decides, so the second acts on stale
     * data.
     */
    @Test
    public void aSecondDecisionOnTheSameOrderIsRefused() throws Exception {
        server.loginAs("wangqiang");
        PlaneApproveActivity first = page(PlaneApproveActivity.class, "A20261210002", "air", false);
        PlaneApproveActivity stale = page(PlaneApproveActivity.class, "A20261210002", "air", false);
        decide(first, "", true, "已同意申请");
        // Once level one has agreed, this account is no longer the current approver, and the back
        // end refuses with that toast.
        decide(stale, "", false, "您不是该订单当前的审批人");

        // At level two the same race ends with the approval already over.
        server.loginAs("zhangwei");
        first = page(PlaneApproveActivity.class, "A20261210002", "air", false);
        stale = page(PlaneApproveActivity.class, "A20261210002", "air", false);
        decide(first, "", true, "已同意申请");
        decide(stale, "", false, "该订单审批已结束");
        assertEquals("1", order("A20261210002").get("approvestatus").getAsString());
        assertEquals(2, order("A20261210002").getAsJsonArray("decisions").size());
        // The refused page is not reloaded and still shows its old status.
        assertTrue(Ui.find(stale.getWindow().getDecorView(), "状态：待审批") != null);
    }
}
