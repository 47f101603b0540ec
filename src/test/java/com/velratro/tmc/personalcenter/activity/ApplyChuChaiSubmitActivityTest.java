package com.velratro.tmc.personalcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.common.component.nine_pic.WxNinePicFragment;
import com.velratro.tmc.hotel.activity.HotelNewCityListActivity;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyChuChaiSubmitActivityTest {

    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Rule
    public ServerRule server = new ServerRule();

    private ApplyChuChaiSubmitActivity open(String certificate) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : new String[]{"showair", "showtrain", "showhotel", "showyusuan"}) {
            SPUtils.put(context, key, "1");
        }
        SPUtils.put(context, "APPLY_UPLOD_CERTIFICATE", certificate);
        server.loginAs("zhangwei");
        ApplyChuChaiSubmitActivity activity = Robolectric.buildActivity(ApplyChuChaiSubmitActivity.class).setup().get();
        Ui.awaitText(activity, "部门审批");
        return activity;
    }

    /** taps the view and answers the screen it starts with the result, as that screen would */
    private Intent answer(Activity activity, View view, int resultCode, Intent result) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, resultCode, result);
        ShadowLooper.idleMainLooper();
        return started;
    }

    private Intent date(Activity activity, View view, String day) {
        return answer(activity, view, 9, new Intent().putExtra("KEY_RESULT_FIRST", day)
                .putExtra("position", activity.getIntent().getIntExtra("position", 0)));
    }

    private View row(Activity activity, int list, int row, int field) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(row).findViewById(field);
    }

    private Intent city(Activity activity, View view, int index, int position, String name, String code) {
        return answer(activity, view, 8, new Intent().putExtra("index", index).putExtra("position", position)
                .putExtra("name", name).putExtra("code", code));
    }

    private void travellers(Activity activity, String... usernames) {
        ArrayList<UserBean> psgs = new ArrayList<>();
        for (String name : usernames) {
            psgs.add(new Gson().fromJson(server.store().employee(name), UserBean.class));
        }
        Intent started = answer(activity, activity.findViewById(R.id.ll_emp), 10, new Intent().putExtra("psgs", psgs));
        assertEquals(PassengerListNewActivity.class.getName(), started.getComponent().getClassName());
    }

    private File picture(Activity activity, String name, byte[] bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        WxNinePicFragment fragment = (WxNinePicFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.card_fragment_layout);
        View add = ((RecyclerView) fragment.getView().findViewById(R.id.listView)).getChildAt(fragment.getItems().size());
        answer(activity, add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private void basics(Activity activity) {
        date(activity, activity.findViewById(R.id.apply_tv_start_time), "2027-01-10");
        date(activity, activity.findViewById(R.id.apply_tv_end_time), "2027-01-12");
        ((EditText) activity.findViewById(R.id.et_money)).setText("3000");
        ((EditText) activity.findViewById(R.id.et_chuchai_reason)).setText("客户拜访");
    }

    private void submit(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.submit_chuchai_apply).performClick();
        ShadowLooper.idleMainLooper();
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.store().list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void submitsACompleteApplicationAndShowsIt() throws Exception {
        ApplyChuChaiSubmitActivity activity = open("1");
        assertTrue(Ui.find(activity.getWindow().getDecorView(), "申请人--张伟") != null);
        travellers(activity, "zhangwei", "lina");
        Ui.await(() -> Ui.find(activity.getWindow().getDecorView(), "两级审批") == null);
        basics(activity);
        assertEquals("3天", ((android.widget.TextView) activity.findViewById(R.id.apply_tv_total_time)).getText().toString());
        city(activity, activity.findViewById(R.id.ll_start_area), 0, 0, "北京", "BJS");
        ArrayList<HotelNewCityBean.CityListBean> targets = new ArrayList<>();
        for (String[] c : new String[][]{{"SHA", "上海"}, {"HGH", "杭州"}}) {
            HotelNewCityBean.CityListBean bean = new HotelNewCityBean.CityListBean();
            bean.setCityCode(c[0]);
            bean.setNameCn(c[1]);
            targets.add(bean);
        }
        Intent started = answer(activity, activity.findViewById(R.id.ll_destination), 8, new Intent().putExtra("citys", targets));
        assertTrue(started.getBundleExtra("bundle").getBoolean("isMutiChose"));

        activity.findViewById(R.id.iv_add_plane).performClick();
        started = city(activity, row(activity, R.id.add_plane_rv, 0, R.id.apply_travel_from), 0, 0, "北京", "BJS");
        assertEquals(CityListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("air", started.getBundleExtra("bundle").getString("from"));
        city(activity, row(activity, R.id.add_plane_rv, 0, R.id.apply_travel_to), 1, 0, "上海", "SHA");
        started = date(activity, row(activity, R.id.add_plane_rv, 0, R.id.apply_travel_date), "2027-01-10");
        assertEquals(CldActivity.class.getName(), started.getComponent().getClassName());

        activity.findViewById(R.id.iv_add_train).performClick();
        started = city(activity, row(activity, R.id.add_train_rv, 0, R.id.apply_travel_from), 0, 0, "上海", "SHA");
        assertEquals("train", started.getBundleExtra("bundle").getString("from"));
        city(activity, row(activity, R.id.add_train_rv, 0, R.id.apply_travel_to), 1, 0, "杭州", "HGH");
        date(activity, row(activity, R.id.add_train_rv, 0, R.id.apply_travel_date), "2027-01-11");

        activity.findViewById(R.id.iv_add_hotel).performClick();
        started = city(activity, row(activity, R.id.add_hotel_rv, 0, R.id.apply_hotel_city), 0, 0, "上海", "SHA");
        assertEquals(HotelNewCityListActivity.class.getName(), started.getComponent().getClassName());
        date(activity, row(activity, R.id.add_hotel_rv, 0, R.id.apply_hotel_in), "2027-01-10");
        date(activity, row(activity, R.id.add_hotel_rv, 0, R.id.apply_hotel_out), "2027-01-11");
        Ui.awaitText(activity, "共1晚");

        submit(activity);
        assertEquals("请上传凭证！", ShadowToast.getTextOfLatestToast());
        File file = picture(activity, "ticket.png", PNG);
        submit(activity);
        Ui.await(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();

        JsonObject app = lastOrder();
        assertEquals("appform", app.get("type").getAsString());
        assertEquals("张伟,李娜", app.get("psgnames").getAsString());
        assertEquals("北京-上海、杭州", app.get("route").getAsString());
        assertEquals(2, app.getAsJsonArray("appformTravels").size());
        assertEquals(1, app.getAsJsonArray("appformHotels").size());
        assertEquals("1", app.getAsJsonArray("appformHotels").get(0).getAsJsonObject().get("nights").getAsString());
        assertEquals("1", app.get("approveid").getAsString());
        assertEquals(1, app.getAsJsonArray("approvals").size());
        assertEquals("0", app.get("approvestatus").getAsString());
        String url = app.getAsJsonArray("certificatList").get(0).getAsJsonObject().get("uploadPath").getAsString();
        assertArrayEquals(PNG, readAll(new URL(url)));

        assertEquals(app.get("orderno").getAsString(), detail.getStringExtra("orderNo"));
        assertTrue(detail.getBooleanExtra("listApprove", false));
        ApplyNoDetailActivity page = Robolectric.buildActivity(ApplyNoDetailActivity.class, detail).setup().get();
        for (String text : new String[]{"飞机：北京-上海  2027-01-10", "火车：上海-杭州  2027-01-11", "出差人：张伟、李娜",
                "酒店：上海  2027-01-10 至 2027-01-11  1晚", "出差原因：客户拜访", "1级审批  张伟  审批中"}) {
            Ui.awaitText(page, text);
        }
        assertEquals(View.GONE, page.findViewById(R.id.apply_no_detail_decide).getVisibility());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.apply_no_detail_pics) != null);
    }

    static byte[] readAll(URL url) throws Exception {
        java.io.InputStream in = url.openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
