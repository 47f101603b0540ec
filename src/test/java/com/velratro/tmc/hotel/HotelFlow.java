package com.velratro.tmc.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.widget.CheckBox;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.hotel.activity.HotelBookActivity;
import com.velratro.tmc.hotel.activity.HotelBookConfirmActivity;
import com.velratro.tmc.hotel.activity.HotelGuarantee2Activity;
import com.velratro.tmc.hotel.activity.HotelDetailActivity;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.views.ItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Walks the hotel screens as a user does: a hotel's page, a plan's 预订, the booking form. */
public class HotelFlow {

    /** A month ahead, clear of the seeded hotel order's stay, which would count as a similar order. */
    public static final String CHECK_IN = TimeUtils.getDateByCostDays(TimeUtils.getToday(), 30, "yyyy-MM-dd");
    /**
     * Check-in 30 days ahead and check-out 32 days ahead make a two-night stay, which is why
     * detail() waits for 共2晚.
     */
    public static final String CHECK_OUT = TimeUtils.getDateByCostDays(TimeUtils.getToday(), 32, "yyyy-MM-dd");

    /** The hotel's page as the hotel list opens it, with the travellers' policy rules. */
    public static HotelDetailActivity detail(String hotelNo, String... rules) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hotelNo", hotelNo)
                .putExtra("checkIn", CHECK_IN).putExtra("checkOut", CHECK_OUT).putExtra("minCheckIn", TimeUtils.getToday())
                .putStringArrayListExtra("weiDescLists", new ArrayList<>(Arrays.asList(rules)));
        // The rules travel as weiDescLists exactly as given. With no rules the list is empty, not
        // absent.
        HotelDetailActivity activity = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
        // The page loads its rooms after setup. Waiting for the night count keeps callers from
        // searching rows that are not there yet.
        Ui.awaitText(activity, "共2晚");
        return activity;
    }

    /** Taps 预订 in the row that shows the text (a room with one plan, or a plan by its price). */
    public static void book(Activity activity, String rowText) throws Exception {
        Ui.awaitText(activity, rowText);
        View row = Ui.find(activity.getWindow().getDecorView(), rowText);
        // The text sits inside a row, and the 预订 button is a sibling. Climbing to the first
        // ancestor that holds the button picks that row's button, not another row's.
        while (row.findViewById(R.id.item_hotel_room_info_book) == null) {
            row = (View) row.getParent();
        }
        Ui.unguard();
        row.findViewById(R.id.item_hotel_room_info_book).performClick();
        Ui.settle();
    }

    /** Whether the latest dialog shows the text. */
    public static boolean dialogSays(String text) {
        // The isShowing check keeps an earlier dialog that was already dismissed from matching.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /**
     * Taps the clickable ancestor of the text in the latest dialog. A dialog must be open, or this
     * throws.
     */
    public static void dialogClick(String text) throws Exception {
        View view = Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Labels are often plain text views without a listener, so the climb stops at the view
        // that handles the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Ui.settle();
    }

    /** The booking form opened by 预订 (after 继续预订 when the plan is over the standard). */
    public static HotelBookActivity bookForm(String hotelNo, String rowText, String... rules) throws Exception {
        HotelDetailActivity detail = detail(hotelNo, rules);
        book(detail, rowText);
        // 继续预订 only appears for a plan over the standard. A plan within it opens the form
        // directly.
        if (dialogSays("继续预订")) {
            dialogClick("继续预订");
        }
        // This consumes the started intent, so a later getNextStartedActivity on the detail page
        // sees the next one.
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(HotelBookActivity.class, next).setup().get();
    }

    /** The confirm page's intent: the booking form filled in (reason, violation reason when asked, 短信通知) and 下一步 tapped. */
    public static Intent confirmIntent(String hotelNo, String rowText, String... rules) throws Exception {
        HotelBookActivity book = bookForm(hotelNo, rowText, rules);
        // The fields are filled only after the hotel name shows, so the form has its data before
        // anything is set on it.
        Ui.await(() -> ((TextView) book.findViewById(R.id.hotel_book_hotel_name)).getText().length() > 0);
        ((ItemView) book.findViewById(R.id.hotel_book_reason)).setContent("客户拜访");
        ((ItemView) book.findViewById(R.id.hotel_book_wei_reason)).setContent("临近会场");
        ((CheckBox) book.findViewById(R.id.hotel_book_send_phone)).setChecked(true);
        Ui.unguard();
        book.findViewById(R.id.hotel_book_next).performClick();
        // peek leaves the intent queued, so the get on the next line still returns it.
        Ui.await(() -> shadowOf(book).peekNextStartedActivity() != null);
        return shadowOf(book).getNextStartedActivity();
    }

    /** Submits the confirm page (去担保 for a guarantee plan) and returns the new order's number. */
    public static String order(ServerRule server, Intent confirmIntent) throws Exception {
        // The count taken before submitting marks where the new order lands in the store's list.
        int before = server.store().list("orders").size();
        HotelBookConfirmActivity confirm = Robolectric.buildActivity(HotelBookConfirmActivity.class, confirmIntent).setup().get();
        Ui.unguard();
        confirm.findViewById(R.id.hotel_order_detail_button1).performClick();
        Ui.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // A guarantee plan goes to HotelGuarantee2Activity first. That screen must be set up for
        // the order to reach the store, as the wait below needs.
        if (next.getComponent().getClassName().equals(HotelGuarantee2Activity.class.getName())) {
            Robolectric.buildActivity(HotelGuarantee2Activity.class, next).setup();
        }
        Ui.await(() -> server.store().list("orders").size() > before);
        Ui.settle();
        // Drains every intent the confirm page started, so none is left queued for the caller.
        while (shadowOf(confirm).getNextStartedActivity() != null) {
            Ui.settle();
        }
        // The order at index before is the first one added after the count, which holds while the
        // store appends.
        return server.store().list("orders").get(before).getAsJsonObject().get("orderno").getAsString();
    }
}
