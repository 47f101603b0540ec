/*
 * Exercises the flight booking form, opened with the intent PlaneFlow produces after picking a
 * flight and cabin from the list. The first test starts with the cabin flagged as over standard.
 * It checks that 下一步 is blocked until a reason is given, then picks insurance, delivery and
 * application through list dialogs. Finally it reads every extra handed to the confirm page. The
 * second test returns a different traveller from the passenger picker and expects that traveller's
 * rules to replace the original ones. The third test picks a cost centre for the first traveller,
 * commits the order, and follows the cost centre's id and name into the stored order and the order
 * detail screen.
 */
package com.velratro.tmc.plane.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CostCenterActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.plane.PlaneFlow;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.views.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaneBook2ActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static void choose(int row) throws Exception {
        // List choices open asynchronously, so this waits until the latest dialog is a showing
        // AlertDialog before clicking the given row of its list.
        Ui.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
    }

    @Test
    public void fillsTheBookingAndOpensTheConfirmPage() throws Exception {
        PlaneFlow.login(server, "lina");
        PlaneBook2Activity book = Robolectric.buildActivity(PlaneBook2Activity.class, PlaneFlow.bookIntent("CA1501", "Y")).setup().get();
        // Booking the Y cabin as this employee shows the over-standard text and a department
        // approval, and the traveller row combines name, ID type and number, and phone.
        Ui.awaitText(book, "预订了高于8折的舱位");
        Ui.awaitText(book, "部门审批");
        Ui.awaitText(book, "李娜  身份证 310101199002021226  13800000002");

        // A first tap on next, before any reason is set, must only show the toast; no confirm
        // intent is checked until the second tap.
        book.findViewById(R.id.plane_book2_next).performClick();
        assertEquals("请填写违背原因", ShadowToast.getTextOfLatestToast());
        ((ItemView) book.findViewById(R.id.plane_book2_wei_reason)).setContent("客户临时改期");
        book.findViewById(R.id.plane_book2_insurance).performClick();
        // Insurance row 1 is the choice later seen as baoxianType "1" with an instancePrice of 30
        // on the confirm intent.
        choose(1);
        book.findViewById(R.id.plane_book2_peisong).performClick();
        choose(0);
        // Row 0 of the application dialog supplies both applyNo and itemReason on the confirm
        // intent.
        book.findViewById(R.id.plane_book2_applyno).performClick();
        choose(0);
        ((android.widget.CheckBox) book.findViewById(R.id.plane_book2_send_phone)).setChecked(true);
        book.findViewById(R.id.plane_book2_next).performClick();

        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(PlaneInfoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("李娜", ((List<UserBean>) confirm.getSerializableExtra("psgsList")).get(0).getName());
        assertEquals("部门审批", ((List<ApproveLevelBean>) confirm.getSerializableExtra("approveLevel")).get(0).getName());
        // approveId defaults to 0 when missing, so the expected 1 shows the approval level was
        // actually passed.
        assertEquals(1, confirm.getIntExtra("approveId", 0));
        assertTrue(confirm.getBooleanExtra("singleWei", false));
        assertEquals("预订了高于8折的舱位", confirm.getStringExtra("weiDescrible"));
        assertEquals("1", confirm.getStringExtra("baoxianType"));
        assertEquals(30, confirm.getDoubleExtra("instancePrice", 0), 0);
        assertEquals("上海市浦东新区世纪大道100号 李娜 13800000002", confirm.getStringExtra("peisongAddr"));
        assertEquals("S20261025001", confirm.getStringExtra("applyNo"));
        assertEquals("上海客户拜访", confirm.getStringExtra("itemReason"));
        assertTrue(confirm.getBooleanExtra("contactSendPhone", false));
    }

    @Test
    public void travellersFromThePickerReplaceTheListAndTheirRules() throws Exception {
        PlaneFlow.login(server, "lina");
        PlaneBook2Activity book = Robolectric.buildActivity(PlaneBook2Activity.class, PlaneFlow.bookIntent("CA1501", "Y")).setup().get();
        Ui.awaitText(book, "部门审批");
        Ui.click(book, "+ 选择乘机人");
        // ForResult is needed because the traveller list comes back through receiveResult with
        // result code 10 and a psgs list.
        ShadowActivity.IntentForResult picker = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(PassengerListNewActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("air", picker.intent.getBundleExtra("bundle").getString("from"));

        UserBean zhang = new Gson().fromJson(server.store().employee("zhangwei"), UserBean.class);
        // The returned list holds only the other employee, built from the store's employee record,
        // so the original traveller must disappear from the form.
        shadowOf(book).receiveResult(picker.intent, 10, new Intent().putExtra("psgs", new ArrayList<>(Collections.singletonList(zhang))));
        Ui.awaitText(book, "张伟  身份证 110101198001011234  13800000001");
        // The new traveller needs no approval and no over-standard reason, so both rows must
        // become GONE rather than keep the previous traveller's state.
        Ui.await(() -> book.findViewById(R.id.plane_book2_approve).getVisibility() == View.GONE
                && book.findViewById(R.id.plane_book2_wei_reason).getVisibility() == View.GONE);
        assertNull(Ui.find(book.getWindow().getDecorView(), "李娜  身份证 310101199002021226  13800000002"));
    }

    @Test
    public void eachTravellersCostCentreReachesTheOrderAndItsDetail() throws Exception {
        PlaneFlow.login(server, "zhangwei");
        PlaneBook2Activity book = Robolectric.buildActivity(PlaneBook2Activity.class, PlaneFlow.bookIntent("CA1501", "M")).setup().get();
        Ui.settle();
        Ui.click(book, "成本中心：");
        Intent pick = shadowOf(book).getNextStartedActivity();
        assertEquals(CostCenterActivity.class.getName(), pick.getComponent().getClassName());
        // costPosition is the traveller's index, 0 for the only one. The result below echoes that
        // index so the chosen centre lands on the same traveller.
        assertEquals(0, pick.getIntExtra("costPosition", -1));
        // Result code 20 carries the chosen centre's name and id; the id "2" is what the stored
        // order passenger must later hold as costId.
        shadowOf(book).receiveResult(pick, 20, new Intent().putExtra("name", "行政成本中心").putExtra("id", "2").putExtra("costPosition", 0));
        Ui.awaitText(book, "成本中心：行政成本中心");
        book.findViewById(R.id.plane_book2_next).performClick();

        PlaneInfoConfirmActivity confirm = Robolectric.buildActivity(PlaneInfoConfirmActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        Ui.settle();
        Ui.unguard();
        confirm.findViewById(R.id.plane_book_commit).performClick();
        Ui.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        String orderNo = shadowOf(confirm).getNextStartedActivity().getStringExtra("orderNo");
        // The order is looked up by the number passed to the next screen, and its first passenger
        // carries the cost id chosen on the form.
        JsonObject psg = server.store().find("orders", "orderno", orderNo).getAsJsonArray("passengers").get(0).getAsJsonObject();
        assertEquals("2", psg.get("costId").getAsString());
        PlaneOrderDetailActivity detail = Robolectric.buildActivity(PlaneOrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo)).setup().get();
        ExpandableListView lv = (ExpandableListView) detail.findViewById(R.id.plane_detail_psgs);
        // The detail loads its passengers asynchronously, so the test waits for exactly one group
        // before building the first child view directly from the adapter.
        Ui.await(() -> lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 1);
        View child = lv.getExpandableListAdapter().getChildView(0, 0, true, null, lv);
        assertEquals("行政成本中心", ((TextView) child.findViewById(R.id.hotel_confirm_child_cost)).getText().toString());
    }
}
