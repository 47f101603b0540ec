package com.velratro.tmc.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.train.activity.TrainBookActivity;
import com.velratro.tmc.train.activity.TrainDetailActivity;
import com.velratro.tmc.train.activity.TrainListActivity;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.ItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Walks the train screens as a user does (北京 → 上海): the list, a train, a seat, the booking form. */
public class TrainFlow {

    /** Logs the employee in and stores the company settings as Home does. */
    public static void login(ServerRule server, String username) {
        // Only the company's fuwufei is copied into ComSettingBean. No other company setting is
        // stored.
        server.loginAs(username);
        JsonObject company = server.store().byId("companies", server.store().employee(username).get("companyid").getAsString());
        JsonObject setting = new JsonObject();
        setting.add("fuwufei", company.get("fuwufei"));
        SpUtil.putObject(RuntimeEnvironment.getApplication(), new Gson().fromJson(setting, ComSettingBean.class));
    }

    public static Intent listIntent(String date) {
        // The route is fixed: BJS 北京 to SHA 上海.
        return new Intent(RuntimeEnvironment.getApplication(), TrainListActivity.class).putExtra("fromCode", "BJS")
                .putExtra("fromName", "北京").putExtra("toCode", "SHA").putExtra("toName", "上海").putExtra("startDate", date);
    }

    /** The train page opened by tapping the train's row in the list. */
    public static Intent detailIntent(String trainNo, String date) throws Exception {
        TrainListActivity list = Robolectric.buildActivity(TrainListActivity.class, listIntent(date)).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.train_lv);
        // The list loads asynchronously, so the adapter is absent until results arrive.
        Ui.await(() -> lv.getAdapter() != null);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Matching the number plus a space keeps "G1" from also hitting "G10". With no match
            // nothing is started, and the returned intent is null.
            if (((Map<?, ?>) lv.getAdapter().getItem(i)).get("a").toString().startsWith(trainNo + " ")) {
                lv.performItemClick(null, i, i);
            }
        }
        return shadowOf(list).getNextStartedActivity();
    }

    /** The booking form opened by tapping the seat class on the train page (once the user's policy is stored). */
    public static Intent bookIntent(String trainNo, String seatName, String date) throws Exception {
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class, detailIntent(trainNo, date)).setup().get();
        Context context = RuntimeEnvironment.getApplication();
        Ui.await(() -> SpUtil.getObject(context, TrainPolicyBean.class) != null);
        ListView lv = (ListView) detail.findViewById(R.id.train_lv);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Seat names must match exactly. With no match nothing is started, and the returned
            // intent is null.
            if (((TrainListBean.TrainsBean.SeatlistBean) lv.getAdapter().getItem(i)).getSeatName().equals(seatName)) {
                lv.performItemClick(null, i, i);
            }
        }
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The confirm page opened by 下一步 on the booking form, with the over-standard reason given when asked. */
    public static Intent confirmIntent(String trainNo, String seatName, String date) throws Exception {
        TrainBookActivity book = Robolectric.buildActivity(TrainBookActivity.class, bookIntent(trainNo, seatName, date)).setup().get();
        // The approval list turning visible marks the form as loaded. Only then does the reason
        // field's visibility mean anything.
        Ui.await(() -> book.findViewById(R.id.train_book_approve_lv).getVisibility() == View.VISIBLE);
        ItemView wei = (ItemView) book.findViewById(R.id.train_book_wei_reason);
        // The reason is entered only when the field is shown, so within-policy bookings pass
        // unchanged. Confirm-page tests expect "会议改期" as wbreason.
        if (wei.getVisibility() == View.VISIBLE) {
            wei.setContent("会议改期");
        }
        Ui.click(book, "下一步");
        return shadowOf(book).getNextStartedActivity();
    }
}
