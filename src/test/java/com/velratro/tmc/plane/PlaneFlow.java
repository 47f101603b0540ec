package com.velratro.tmc.plane;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.plane.activity.PlaneBook2Activity;
import com.velratro.tmc.plane.activity.PlaneListActivity;
import com.velratro.tmc.plane.bean.PlaneListBean;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.ItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Walks the flight screens as a user does (北京 → 上海 on DATE, back on BACK): the list, a cabin, the booking form. */
public class PlaneFlow {
    public static final String DATE = "2026-12-20";
    public static final String BACK = "2026-12-23";

    /** Logs the employee in and stores the company settings as Home does. */
    public static void login(ServerRule server, String username) {
        server.loginAs(username);
        // Only fuwufei is copied from the company into the settings; nothing else in
        // ComSettingBean is set.
        JsonObject company = server.store().byId("companies", server.store().employee(username).get("companyid").getAsString());
        JsonObject setting = new JsonObject();
        setting.add("fuwufei", company.get("fuwufei"));
        SpUtil.putObject(RuntimeEnvironment.getApplication(), new Gson().fromJson(setting, ComSettingBean.class));
    }

    /** The flight list as the query opens it (the query's SP keys stored). */
    public static PlaneListActivity list(boolean wf) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "fromcitycode", "BJS");
        SPUtils.put(context, "fromcityname", "北京");
        SPUtils.put(context, "ptocitycode", "SHA");
        SPUtils.put(context, "ptocityname", "上海");
        SPUtils.put(context, "isWF", wf);
        // The outbound date lives under gotodate for a round trip but under planesingdate for one
        // way.
        SPUtils.put(context, wf ? "gotodate" : "planesingdate", DATE);
        SPUtils.put(context, "returndate", BACK);
        Intent intent = new Intent(context, PlaneListActivity.class).putExtra("fromCode", "BJS").putExtra("toCode", "SHA")
                .putExtra("fromName", "北京").putExtra("toName", "上海").putExtra("startDate", DATE);
        return Robolectric.buildActivity(PlaneListActivity.class, intent).setup().get();
    }

    /** Taps the flight's row, then the cabin in the dialog. */
    public static void pick(PlaneListActivity list, String airline, String cabin) throws Exception {
        ListView lv = (ListView) list.findViewById(R.id.plane_list_lv);
        Ui.await(() -> position(lv, airline) >= 0);
        int row = position(lv, airline);
        // No view is passed, and the row's position doubles as its id.
        lv.performItemClick(null, row, row);
        // The cabin dialog is taken as whatever dialog the row click opened last.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        PlaneListBean flight = (PlaneListBean) lv.getAdapter().getItem(row);
        // Cabin codes are matched against the flight's own list. If none matches, nothing is
        // clicked and no booking screen starts.
        for (int i = 0; i < flight.getCangweis().size(); i++) {
            if (flight.getCangweis().get(i).getCode().equals(cabin)) {
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        Ui.settle();
    }

    private static int position(ListView lv, String airline) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((PlaneListBean) lv.getAdapter().getItem(i)).getAirline().equals(airline)) {
                return i;
            }
        }
        // -1 means the airline isn't in the adapter yet, and the await above retries on that.
        return -1;
    }

    /** The booking form for one way (airline, cabin) or round trip (airline, cabin, return airline, return cabin). */
    public static Intent bookIntent(String... legs) throws Exception {
        // More than two legs means a round trip, which needs exactly four; with three, legs[3]
        // throws.
        PlaneListActivity list = list(legs.length > 2);
        pick(list, legs[0], legs[1]);
        if (legs.length > 2) {
            pick(list, legs[2], legs[3]);
        }
        // Both picks happen on the same list screen, and the booking intent is the one started
        // after them.
        return shadowOf(list).getNextStartedActivity();
    }

    /** The confirm page opened by 下一步 once the travellers' rules are in, giving the over-standard reason when asked. */
    public static Intent confirmIntent(String... legs) throws Exception {
        PlaneBook2Activity book = Robolectric.buildActivity(PlaneBook2Activity.class, bookIntent(legs)).setup().get();
        Ui.settle();
        ItemView reason = (ItemView) book.findViewById(R.id.plane_book2_wei_reason);
        // The reason is filled only when the form shows the field, so in-policy bookings pass
        // through unchanged.
        if (reason.isShown()) {
            reason.setContent("客户临时改期");
        }
        book.findViewById(R.id.plane_book2_next).performClick();
        return shadowOf(book).getNextStartedActivity();
    }
}
