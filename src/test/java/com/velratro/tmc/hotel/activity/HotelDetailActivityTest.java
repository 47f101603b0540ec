/*
 * Covers the hotel page: its details, the plans, booking within and over the traveller's standard,
 * and changing the dates. HotelFlow.detail opens the page for a hotel number with policy rules
 * such as "500,1". HotelFlow.book taps a row's 预订 and leaves any policy dialog as the latest
 * dialog. The tests read that dialog, or the started HotelBookActivity intent with its
 * ratePlanDTO, weiFlag and dates.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;

import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.hotel.HotelFlow;
import com.velratro.tmc.hotel.bean.newbean.RatePlanDTO;
import com.velratro.tmc.utils.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheHotelAndBooksAPlanWithinTheStandard() throws Exception {
        server.loginAs("lina");
        HotelDetailActivity activity = HotelFlow.detail("H1001", "500,1", "1000,0");
        Ui.awaitText(activity, "北京维乐国际酒店");
        Ui.awaitText(activity, "五星级");
        Ui.awaitText(activity, "豪华大床房");
        Ui.awaitText(activity, "免费wifi");

        HotelFlow.book(activity, "商务双床房");
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelBookActivity.class.getName(), book.getComponent().getClassName());
        // The row "商务双床房" books plan P21, within the standard, so weiFlag is "0".
        assertEquals("P21", ((RatePlanDTO) book.getSerializableExtra("ratePlanDTO")).getPlanId());
        assertEquals("0", book.getStringExtra("weiFlag"));
        assertEquals(HotelFlow.CHECK_IN, book.getStringExtra("checkIn"));

        // The date row opens the calendar with the current check-in as its first selected date.
        activity.findViewById(R.id.hotel_detail_date_rl).performClick();
        Intent cld = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelFlow.CHECK_IN, cld.getStringExtra("KEY_SELECTED_DATE_1"));
        // CHECK_IN is 30 days ahead and out is 33 days ahead, so the stay becomes 3 nights.
        String out = TimeUtils.getDateByCostDays(HotelFlow.CHECK_OUT, 1, "yyyy-MM-dd");
        // The calendar's answer comes back with result code 9, carrying both dates.
        shadowOf(activity).receiveResult(cld, 9, new Intent().putExtra("KEY_RESULT_FIRST", HotelFlow.CHECK_IN).putExtra("KEY_RESULT_SECOND", out));
        Ui.awaitText(activity, "共3晚");
        HotelFlow.book(activity, "商务双床房");
        // Booking after the change passes the new check-out to the booking form.
        assertEquals(out, shadowOf(activity).getNextStartedActivity().getStringExtra("checkOut"));
    }

    @Test
    public void policyFlagsForbidAskForApprovalOrWarn() throws Exception {
        server.loginAs("lina");
        HotelDetailActivity activity = HotelFlow.detail("H1001", "500,1", "1000,0");
        // The 680.00 plan is over the 500 rule, so the dialog asks for approval; going on sets
        // weiFlag to "1".
        HotelFlow.book(activity, "680.00");
        assertTrue(HotelFlow.dialogSays("您超出了不得高于500.0元的差旅标准，需要审批"));
        HotelFlow.dialogClick("继续预订");
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("weiFlag"));

        activity = HotelFlow.detail("H2002", "500,1", "1000,0");
        // For H2002 the dialog refuses the booking, and no booking form is started.
        HotelFlow.book(activity, "行政套房");
        assertTrue(HotelFlow.dialogSays("您超出了差旅标准,不可预订"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With only the "800,2" rule the dialog warns, and 继续预订 still opens the form with weiFlag
        // "1".
        activity = HotelFlow.detail("H2001", "800,2");
        HotelFlow.book(activity, "江景大床房");
        assertTrue(HotelFlow.dialogSays("您超出了不得高于800.0元的差旅标准"));
        HotelFlow.dialogClick("继续预订");
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("weiFlag"));
    }

    @Test
    public void aPlanWithoutAverageRateComparesEqualBothWays() {
        RatePlanDTO priced = new RatePlanDTO(), unpriced = new RatePlanDTO();
        priced.setAverageRate(450d);
        assertEquals(0, priced.compareTo(unpriced));
        assertEquals(0, unpriced.compareTo(priced));
    }

    @Test
    public void aSoldOutRoomShowsNoRoomsAndCannotBeBooked() throws Exception {
        server.loginAs("lina");
        // H1002 opens with no policy rules.
        HotelDetailActivity activity = HotelFlow.detail("H1002");
        Ui.awaitText(activity, "标准间");
        View row = Ui.find(activity.getWindow().getDecorView(), "特惠大床房");
        // The book button sits in the row's container, so the walk climbs from the name's view up
        // to the view that holds it.
        while (row.findViewById(R.id.item_hotel_room_info_book) == null) {
            row = (View) row.getParent();
        }
        // A sold-out plan shows 暂无房量 in place of the book label.
        assertTrue(row.findViewById(R.id.item_train_detail_sub_book_tv3).isShown());
        assertEquals("暂无房量", ((TextView) row.findViewById(R.id.item_train_detail_sub_book_tv3)).getText().toString());
        assertFalse(row.findViewById(R.id.item_hotel_room_info_book_tv).isShown());
        // The other room, 标准间, is still listed.
        assertTrue(Ui.find(activity.getWindow().getDecorView(), "标准间") != null);
    }
}
