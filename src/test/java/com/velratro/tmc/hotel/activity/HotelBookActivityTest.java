package com.velratro.tmc.hotel.activity;

import android.content.Intent;

import com.google.gson.JsonObject;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.bean.newModel.BookModel;
import com.velratro.tmc.hotel.HotelFlow;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.personalcenter.activity.EditContactsActivity;
import com.velratro.tmc.views.ItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        HotelBookActivity book = HotelFlow.bookForm("H1001", "商务双床房", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        Ui.awaitText(book, "李娜");
        Ui.awaitText(book, "13800000002");
        Ui.click(book, "李娜 成本中心：-- 项目：--");
        EditContactsActivity edit = Robolectric.buildActivity(EditContactsActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ((ItemView) edit.findViewById(R.id.hotel_item_costcenter)).setContent("研发成本");
        ((ItemView) edit.findViewById(R.id.hotel_item_project)).setContent("P-01");
        edit.findViewById(R.id.edit_constacts_sure).performClick();
        Ui.awaitText(book, "李娜 成本中心：研发成本 项目：P-01");
        ((ItemView) book.findViewById(R.id.hotel_book_reason)).setContent("客户拜访");
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        Ui.await(() -> shadowOf(book).peekNextStartedActivity() != null);

        Intent confirm = shadowOf(book).getNextStartedActivity();
        assertEquals(HotelBookConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("客户拜访", confirm.getStringExtra("chuchaiReason"));
        assertNotNull(confirm.getSerializableExtra("psgLists"));
        HotelNewBookConfirmBean bean = (HotelNewBookConfirmBean) confirm.getSerializableExtra("confirmBean");
        assertNotNull(bean.getVelratro_token());
        BookModel model = (BookModel) confirm.getSerializableExtra("hotelBookModel");
        assertNotNull(model.getSignature());
        assertEquals("部门审批", model.getAppRuleName());
        assertEquals("张伟", model.getApprovedReqs().get(0).getUserName());
        assertEquals(900.0, model.getTotal(), 0.001);
        assertEquals("研发成本", model.getCustomersModel().get(0).getCostName());
    }

    @Test
    public void overTheStandardNeedsAViolationReason() throws Exception {
        server.loginAs("lina");
        HotelBookActivity book = HotelFlow.bookForm("H1001", "680.00", "500,1", "1000,0");
        Ui.awaitText(book, "北京维乐国际酒店");
        assertTrue(book.findViewById(R.id.hotel_book_wei_reason).isShown());
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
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
        assertNull(shadowOf(book).getNextStartedActivity());
        HotelFlow.dialogClick("继续预订");
        assertEquals(HotelBookConfirmActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }
}
