/*
 * Checks the train detail screen for G1. Once the user's TrainPolicyBean is saved, the seat
 * adapter marks the class over the standard and shows the seat count and each row's booking state.
 * The timetable dialog must list stops with arrival, departure and stop time. Tapping the
 * non-bookable row starts nothing, while tapping a bookable one starts TrainBookActivity with the
 * seat position, date and train.
 */
package com.velratro.tmc.train.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.TrainFlow;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.utils.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsSeatsWithPolicyMarkAndTimetableAndBooksOnlyABookableSeat() throws Exception {
        TrainFlow.login(server, "lina");
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class, TrainFlow.detailIntent("G1", "2026-12-20")).setup().get();
        // The adapter depends on the saved policy to mark over-standard seats, so the rows are
        // read only once it exists.
        Ui.await(() -> SpUtil.getObject(detail, TrainPolicyBean.class) != null);
        ListView lv = (ListView) detail.findViewById(R.id.train_lv);
        ListAdapter adapter = lv.getAdapter();
        // The views are built straight from the adapter with no convertView. Positions 0, 1 and 2
        // are taken as 二等座, 一等座 and the business row.
        View second = adapter.getView(0, null, lv), first = adapter.getView(1, null, lv), business = adapter.getView(2, null, lv);
        assertEquals("二等座", text(second, R.id.item_train_detail_group_seattype));
        assertEquals("553.0", text(second, R.id.item_train_detail_group_price));
        // The mark stays INVISIBLE rather than GONE for the within-policy class and is shown for
        // 一等座.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.item_train_detail_group_wei).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_train_detail_group_wei).getVisibility());
        assertEquals("8张", text(first, R.id.item_train_detail_seatnum));
        assertEquals(View.VISIBLE, business.findViewById(R.id.item_train_detail_sub_book_tv3).getVisibility());
        assertTrue(business.findViewById(R.id.item_train_detail_book).getBackground() != null);
        // Rebinding the business row's view as position 0 must clear the booking background,
        // otherwise recycled rows would keep it.
        adapter.getView(0, business, lv);
        assertNull(business.findViewById(R.id.item_train_detail_book).getBackground());

        Ui.click(detail, "时刻表");
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog timetable = ShadowDialog.getLatestDialog();
        assertTrue(text(timetable.getWindow().getDecorView(), R.id.my_dialog_content).contains("济南西  10:32  10:34  2分钟"));

        // Clicking row 2 starts nothing. Row 1 opens booking and passes 1 as "seattypeposition".
        lv.performItemClick(null, 2, 2);
        assertNull(shadowOf(detail).getNextStartedActivity());
        lv.performItemClick(null, 1, 1);
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("seattypeposition", -1));
        assertEquals("2026-12-20", book.getStringExtra("trainDate"));
        assertEquals("G1", ((TrainListBean.TrainsBean) book.getSerializableExtra("dBean")).getTrainNo());
    }

    /**
     * Reads a TextView's text under root, for both list rows and the dialog's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
