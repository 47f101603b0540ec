/*
 * Drives the hotel booking form from the moment a plan's 预订 opens it, with a fake server logged in
 * as lina. Each test builds the form through HotelFlow.bookForm, changes what a user would change
 * (travellers, rooms, cost centre, reasons), taps 下一步 and reads the confirm page's intent. The
 * test then checks the extras on that intent or the dialog that appears in its place. Rooms,
 * totals, approval data and similar-order checks are all asserted at that point.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.newModel.BookModel;
import com.velratro.tmc.hotel.HotelFlow;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.personalcenter.activity.EditContactsActivity;
import com.velratro.tmc.server.Store;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.views.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelBookActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void fillsInTheBookingAndOpensTheConfirmPage() throws Exception {
        server.loginAs("lina");
        // "商务双床房" is a plan within the standard, so bookForm meets no 继续预订 dialog on the way.
        HotelBookActivity book = HotelFlow.bookForm("H1001", "商务双床房", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        Ui.awaitText(book, "李娜");
        Ui.awaitText(book, "13800000002");
        // The traveller row shows "--" for an empty cost centre and project; tapping it opens the
        // contact editor.
        Ui.click(book, "李娜 成本中心：-- 项目：--");
        // getNextStartedActivity removes the intent it returns, so later checks on the form only
        // see intents started after this point.
        EditContactsActivity edit = Robolectric.buildActivity(EditContactsActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((ItemView) edit.findViewById(R.id.hotel_item_costcenter)).setContent("研发成本");
        ((ItemView) edit.findViewById(R.id.hotel_item_project)).setContent("P-01");
        edit.findViewById(R.id.edit_constacts_sure).performClick();
        // Awaiting the new row text proves the editor's values reached the form before 下一步 is
        // tapped.
        Ui.awaitText(book, "李娜 成本中心：研发成本 项目：P-01");
        ((ItemView) book.findViewById(R.id.hotel_book_reason)).setContent("客户拜访");
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        // peekNextStartedActivity leaves the intent in place, so it can be taken again on the next
        // line.
        Ui.await(() -> shadowOf(book).peekNextStartedActivity() != null);

        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(HotelBookConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("客户拜访", confirm.getStringExtra("chuchaiReason"));
        assertNotNull(confirm.getSerializableExtra("psgLists"));
        HotelNewBookConfirmBean bean = (HotelNewBookConfirmBean) confirm.getSerializableExtra("confirmBean");
        assertNotNull(bean.getVelratro_token());
        BookModel model = (BookModel) confirm.getSerializableExtra("hotelBookModel");
        assertNotNull(model.getSignature());
        // The approval rule and the first approver travel inside the book model to the confirm
        // page.
        assertEquals("部门审批", model.getAppRuleName());
        assertEquals("张伟", model.getApprovedReqs().get(0).getUserName());
        // One room for the two-night stay costs 900.0 in total; the next test doubles this with a
        // second room.
        assertEquals(900.0, model.getTotal(), 0.001);
        assertEquals("研发成本", model.getCustomersModel().get(0).getCostName());
    }

    @Test
    public void twoTravellersTakeTwoRooms() throws Exception {
        server.loginAs("lina");
        HotelBookActivity book = HotelFlow.bookForm("H1001", "商务双床房", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        book.findViewById(R.id.hotel_book_psgs).performClick();
        Intent pick = shadowOf(book).getNextStartedActivity();
        // The picker's intent carries the common travellers in its bundle, and lina is the first
        // of them.
        UserBean lina = ((List<UserBean>) pick.getBundleExtra("bundle").getSerializable("commonPsgsLists")).get(0);
        UserBean liu = new Gson().fromJson(Store.user(server.store().employee("liuyang")), UserBean.class);
        // The picked pair returns to the form as the result of the intent the form started, with
        // result code 10.
        shadowOf(book).receiveResult(pick, 10, new Intent().putExtra("psgs", new ArrayList<>(Arrays.asList(lina, liu))));
        Ui.click(book, "1间");
        // The room count dialog is the latest dialog, so 2间 is chosen in it and then confirmed
        // with 确定.
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2间");
        HotelFlow.dialogClick("确定");
        // Two rooms at 900 each give ¥1800.00.
        Ui.awaitText(book, "¥1800.00");
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        Ui.await(() -> shadowOf(book).peekNextStartedActivity() != null);

        Intent intent = shadowOf(book).getNextStartedActivity();
        BookModel model = (BookModel) intent.getSerializableExtra("hotelBookModel");
        assertEquals(1800.0, model.getTotal(), 0.001);
        HotelBookConfirmActivity confirm = Robolectric.buildActivity(HotelBookConfirmActivity.class, intent).setup().get();
        // Rooms are numbered in the order the travellers were picked.
        Ui.awaitText(confirm, "房间1      李娜");
        Ui.awaitText(confirm, "房间2      刘洋");
        confirm.findViewById(R.id.hotel_order_detail_click_pricedetail).performClick();
        assertTrue(HotelFlow.dialogSays("到店付  2间 2晚\n房费：¥1800\n服务费：¥0"));
    }

    @Test
    public void overTheStandardNeedsAViolationReason() throws Exception {
        server.loginAs("lina");
        // Picking the plan by its price "680.00" takes the one over the 500 standard; bookForm has
        // already passed its 继续预订 dialog.
        HotelBookActivity book = HotelFlow.bookForm("H1001", "680.00", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        assertTrue(book.findViewById(R.id.hotel_book_wei_reason).isShown());
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        // Without a violation reason the form only shows a toast and starts nothing.
        assertEquals("请填写违反原因", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());

        ((ItemView) book.findViewById(R.id.hotel_book_wei_reason)).setContent("临近会场");
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        Ui.await(() -> shadowOf(book).peekNextStartedActivity() != null);
        assertEquals("临近会场", shadowOf(book).getNextStartedActivity().getStringExtra("weiReason"));
    }

    @Test
    public void aTravellerWithAHotelOrderThenIsAskedBeforeGoingOn() throws Exception {
        server.loginAs("lina");
        // A hotel order for the same traveller and the same CHECK_IN and CHECK_OUT dates is what
        // makes the form warn about a similar order.
        JsonObject other = new JsonObject();
        other.addProperty("type", "hotel");
        other.addProperty("psgnames", "李娜");
        other.addProperty("checkIn", HotelFlow.CHECK_IN);
        other.addProperty("checkOut", HotelFlow.CHECK_OUT);
        other.addProperty("hotelName", "北京朝阳快捷酒店");
        other.addProperty("roomName", "标准间");
        other.addProperty("orderStatus", "1");
        server.store().list("orders").add(other);
        HotelBookActivity book = HotelFlow.bookForm("H1001", "商务双床房", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        Ui.await(() -> HotelFlow.dialogSays("李娜已预订酒店订单"));
        assertTrue(HotelFlow.dialogSays("酒店名称：北京朝阳快捷酒店"));
        // Nothing is started until the user answers the similar-order dialog.
        assertNull(shadowOf(book).getNextStartedActivity());
        HotelFlow.dialogClick("继续预订");
        assertEquals(HotelBookConfirmActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }
}
