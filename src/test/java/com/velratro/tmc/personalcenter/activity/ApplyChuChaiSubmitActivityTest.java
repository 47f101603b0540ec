/*
 * Tests of the business-trip application form, opened from the home screen's apply tile after the
 * company's settings are changed in the store. Helpers stand in for every screen the form starts:
 * answer taps a view, takes the intent it started and feeds a result back, and date, city,
 * travellers and picture build on it for the calendar, the city pickers, the passenger list and
 * the image picker. Row lookups lay out a RecyclerView first so its rows exist as children. open
 * records the order count as a baseline, so tests can show that a rejected submit stores nothing,
 * and lastOrder reads the newest order after a submit that succeeded.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.home.HomeActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.common.component.nine_pic.WxNinePicFragment;
import com.velratro.tmc.hotel.activity.HotelNewCityListActivity;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.train.bean.UserBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyChuChaiSubmitActivityTest {

    /**
     * These bytes are used as the good picture, and the uploaded copy fetched from the server is
     * compared with them.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};

    @Rule
    public ServerRule server = new ServerRule();

    /** opens the form from Home's 我要出差 tile after setting the company's settings (name, value, ...) */
    private ApplyChuChaiSubmitActivity open(String... settings) throws Exception {
        // Settings come in name and value pairs, and each name is matched against every entry in
        // company 1's settings. A name with no match changes nothing, and an odd number of
        // arguments throws on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            for (JsonElement e : server.store().byId("companies", "1").getAsJsonArray("settings")) {
                if (settings[i].equals(e.getAsJsonObject().get("name").getAsString())) {
                    e.getAsJsonObject().addProperty("value", settings[i + 1]);
                }
            }
        }
        // The settings are changed before login and before home is built, so the form reads the
        // changed values.
        server.loginAs("zhangwei");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_chuchai_apply).performClick();
        // The test waits until the tile has started a screen before taking that screen's intent.
        Ui.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        ApplyChuChaiSubmitActivity activity = Robolectric.buildActivity(ApplyChuChaiSubmitActivity.class, started).setup().get();
        // 部门审批 appearing shows that the form has loaded its approval choice.
        Ui.awaitText(activity, "部门审批");
        // The baseline is taken once the form is loaded; checksTheFormInOrder and the retry test
        // compare against it.
        ordersBefore = server.store().list("orders").size();
        return activity;
    }

    /** taps the view and answers the screen it starts with the result, as that screen would */
    private Intent answer(Activity activity, View view, int resultCode, Intent result) {
        view.performClick();
        // Idling after the tap records the start. Idling again after the result lets the form
        // handle it before the caller reads the form.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, resultCode, result);
        ShadowLooper.idleMainLooper();
        return started;
    }

    /** picks the day in the calendar the view opens; the calendar echoes the position it was given */
    private Intent date(Activity activity, View view, String day) {
        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The calendar answers with result code 9. It echoes the position it was given (0 when
        // absent), so the form knows which row asked.
        shadowOf(activity).receiveResult(started, 9, new Intent().putExtra("KEY_RESULT_FIRST", day)
                .putExtra("position", started.getIntExtra("position", 0)));
        ShadowLooper.idleMainLooper();
        return started;
    }

    private View row(Activity activity, int list, int row, int field) {
        return row(activity.getWindow().getDecorView(), list, row, field);
    }

    /** the field of a row of the RecyclerView (the row itself when it has no such field), laid out first */
    private View row(View root, int list, int row, int field) {
        // Without the measure and layout pass, getChildAt can return null for rows added since the
        // last layout.
        RecyclerView rv = (RecyclerView) root.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        View found = rv.getChildAt(row).findViewById(field);
        // picture uses this fallback: it asks for the row just past the last picture, with an id
        // that row lacks, and gets back the row itself, which is the add tile.
        return found == null ? rv.getChildAt(row) : found;
    }

    /**
     * Submits and checks only the latest toast, so an earlier toast with the same text would also
     * pass.
     */
    private void expect(Activity activity, String toast) {
        submit(activity);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * index tells the form which end of a route was picked (0 for from, 1 for to), and position
     * tells it which row asked; both come back with result code 8.
     */
    private Intent city(Activity activity, View view, int index, int position, String name, String code) {
        return answer(activity, view, 8, new Intent().putExtra("index", index).putExtra("position", position)
                .putExtra("name", name).putExtra("code", code));
    }

    /**
     * Each traveller is built from the store's employee JSON and returned with result code 10. The
     * test also checks that the tapped view opened the passenger list.
     */
    private void travellers(Activity activity, String... usernames) {
        ArrayList<UserBean> psgs = new ArrayList<>();
        for (String name : usernames) {
            psgs.add(new Gson().fromJson(server.store().employee(name), UserBean.class));
        }
        Intent started = answer(activity, activity.findViewById(R.id.ll_emp), 10, new Intent().putExtra("psgs", psgs));
        assertEquals(PassengerListNewActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Writes the bytes to a file in the cache directory. It then taps the nine-picture fragment's
     * add tile and returns the file's Uri with RESULT_OK, as the image picker would.
     */
    private File picture(Activity activity, String name, byte[] bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        WxNinePicFragment fragment = (WxNinePicFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.card_fragment_layout);
        View add = row(fragment.getView(), R.id.listView, fragment.getItems().size(), R.id.listView);
        answer(activity, add, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /**
     * A trip from 2027-01-10 to 2027-01-12, which the form shows as 3天 because both end days are
     * counted. It also sets a budget of 3000 and a reason.
     */
    private void basics(Activity activity) {
        date(activity, activity.findViewById(R.id.apply_tv_start_time), "2027-01-10");
        date(activity, activity.findViewById(R.id.apply_tv_end_time), "2027-01-12");
        ((EditText) activity.findViewById(R.id.et_money)).setText("3000");
        ((EditText) activity.findViewById(R.id.et_chuchai_reason)).setText("客户拜访");
    }

    private void submit(Activity activity) {
        // The main looper clock is moved forward one second before every submit tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.submit_chuchai_apply).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int ordersBefore;

    /**
     * Takes the last stored order as the newest one; on an empty list, get(-1) throws.
     */
    private JsonObject lastOrder() {
        JsonArray orders = server.store().list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void submitsACompleteApplicationAndShowsIt() throws Exception {
        // With uplodcertificate set to 1, a picture is required, as the first submit below shows.
        ApplyChuChaiSubmitActivity activity = open("uplodcertificate", "1");
        assertTrue(Ui.find(activity.getWindow().getDecorView(), "申请人--张伟") != null);
        travellers(activity, "zhangwei", "lina");
        // Once two travellers are chosen, the two-level approval text has to disappear before the
        // test goes on.
        Ui.await(() -> Ui.find(activity.getWindow().getDecorView(), "两级审批") == null);
        basics(activity);
        assertEquals("3天", ((TextView) activity.findViewById(R.id.apply_tv_total_time)).getText().toString());
        city(activity, activity.findViewById(R.id.ll_start_area), 0, 0, "北京", "BJS");
        ArrayList<HotelNewCityBean.CityListBean> targets = new ArrayList<>();
        for (String[] c : new String[][]{{"SHA", "上海"}, {"HGH", "杭州"}}) {
            HotelNewCityBean.CityListBean bean = new HotelNewCityBean.CityListBean();
            bean.setCityCode(c[0]);
            bean.setNameCn(c[1]);
            targets.add(bean);
        }
        // The destination picker is opened for multiple choice and answers with a list of cities
        // under citys.
        Intent started = answer(activity, activity.findViewById(R.id.ll_destination), 8, new Intent().putExtra("citys", targets));
        assertTrue(started.getBundleExtra("bundle").getBoolean("isMutiChose"));

        activity.findViewById(R.id.iv_add_plane).performClick();
        // The first tap on add plane creates row 0. Its from field opens CityListActivity with
        // from set to air, while the train rows use train.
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
        // Check-in 2027-01-10 and check-out 2027-01-11 give 共1晚.
        Ui.awaitText(activity, "共1晚");

        submit(activity);
        assertEquals("请上传凭证！", ShadowToast.getTextOfLatestToast());
        picture(activity, "ticket.png", PNG);
        submit(activity);
        Ui.await(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();

        JsonObject app = lastOrder();
        assertEquals("appform", app.get("type").getAsString());
        assertEquals("张伟,李娜", app.get("psgnames").getAsString());
        // The route is the start city, a dash, then the destinations joined with 、.
        assertEquals("北京-上海、杭州", app.get("route").getAsString());
        // The plane row and the train row are stored together as two travels, and the hotel row is
        // stored separately.
        assertEquals(2, app.getAsJsonArray("appformTravels").size());
        assertEquals(1, app.getAsJsonArray("appformHotels").size());
        assertEquals("1", app.getAsJsonArray("appformHotels").get(0).getAsJsonObject().get("nights").getAsString());
        assertEquals("1", app.get("approveid").getAsString());
        assertEquals(1, app.getAsJsonArray("approvals").size());
        assertEquals("0", app.get("approvestatus").getAsString());
        String url = app.getAsJsonArray("certificatList").get(0).getAsJsonObject().get("uploadPath").getAsString();
        byte[] served = new byte[PNG.length];
        // readFully throws if the served file is shorter than PNG, so the comparison needs the
        // whole byte count.
        new java.io.DataInputStream(new URL(url).openStream()).readFully(served);
        assertArrayEquals(PNG, served);

        assertEquals(app.get("orderno").getAsString(), detail.getStringExtra("orderNo"));
        // The form finishes after a successful submit and opens the application detail with
        // listApprove set; that page hides its decide panel.
        assertTrue(detail.getBooleanExtra("listApprove", false));
        ApplyNoDetailActivity page = Robolectric.buildActivity(ApplyNoDetailActivity.class, detail).setup().get();
        for (String text : new String[]{"飞机：北京-上海  2027-01-10", "火车：上海-杭州  2027-01-11", "出差人：张伟、李娜",
                "酒店：上海  2027-01-10 至 2027-01-11  1晚", "出差原因：客户拜访", "1级审批  张伟  审批中"}) {
            Ui.awaitText(page, text);
        }
        assertEquals(View.GONE, page.findViewById(R.id.apply_no_detail_decide).getVisibility());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.apply_no_detail_pics) != null);
    }

    @Test
    public void checksTheFormInOrder() throws Exception {
        ApplyChuChaiSubmitActivity a = open("uplodcertificate", "1");
        expect(a, "您还未选择开始日期或者结束日期");
        basics(a);
        // Tapping 删除 removes the only traveller.
        Ui.click(a, "删除");
        expect(a, "请选择出差人");
        travellers(a, "zhangwei");

        a.findViewById(R.id.iv_add_plane).performClick();
        expect(a, "您未选择飞机的出发城市/到达城市/出发时间");
        city(a, row(a, R.id.add_plane_rv, 0, R.id.apply_travel_from), 0, 0, "北京", "BJS");
        city(a, row(a, R.id.add_plane_rv, 0, R.id.apply_travel_to), 1, 0, "北京", "BJS");
        // 2027-01-13 falls after the trip end of 2027-01-12, so the date check fires before the
        // same-city check.
        date(a, row(a, R.id.add_plane_rv, 0, R.id.apply_travel_date), "2027-01-13");
        expect(a, "飞机的出发日期不在出差日期范围内，请重新选择");
        date(a, row(a, R.id.add_plane_rv, 0, R.id.apply_travel_date), "2027-01-11");
        expect(a, "机票的出发城市和到达城市不能相同");
        city(a, row(a, R.id.add_plane_rv, 0, R.id.apply_travel_to), 1, 0, "上海", "SHA");

        a.findViewById(R.id.iv_add_train).performClick();
        expect(a, "您未选择火车的出发城市/到达城市/出发时间");
        // The empty train row is deleted rather than filled, so the check moves on to hotels.
        row(a, R.id.add_train_rv, 0, R.id.apply_travel_del).performClick();

        a.findViewById(R.id.iv_add_hotel).performClick();
        expect(a, "您未选择酒店的入住城市/入住日期/离店日期");
        city(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_city), 0, 0, "上海", "SHA");
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_in), "2027-01-11");
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_out), "2027-01-13");
        expect(a, "酒店的入住日期或离店日期不在出差日期范围内，请重新选择");
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_out), "2027-01-12");

        // A copy of the levels is kept before the first two are removed. Choosing the traveller
        // again reloads the rules, the approval chooser disappears, and submit is refused.
        JsonArray levels = server.store().list("approveLevels").deepCopy();
        server.store().list("approveLevels").remove(0);
        server.store().list("approveLevels").remove(0);
        travellers(a, "zhangwei");
        Ui.await(() -> a.findViewById(R.id.layout_approve_chose).getVisibility() == View.GONE);
        expect(a, "未获取到审批规则，无法提交");
        // The saved levels are appended to the list again, and choosing the traveller once more
        // brings back 部门审批.
        server.store().list("approveLevels").addAll(levels);
        travellers(a, "zhangwei");
        Ui.awaitText(a, "部门审批");

        ((EditText) a.findViewById(R.id.et_money)).setText("");
        expect(a, "请填写预算费用");
        ((EditText) a.findViewById(R.id.et_money)).setText("800");
        ((EditText) a.findViewById(R.id.et_chuchai_reason)).setText(" ");
        expect(a, "请填写出差原因");
        ((EditText) a.findViewById(R.id.et_chuchai_reason)).setText("培训");
        expect(a, "请上传凭证！");
        // None of the rejected submits stored an order.
        assertEquals(0, server.store().list("orders").size() - ordersBefore);
    }

    @Test
    public void tripDatesAndHotelNightsFollowTheirOwnRow() throws Exception {
        // Setting 2 hides the certificate section, as sectionsFollowTheCompanySettings checks.
        ApplyChuChaiSubmitActivity a = open("uplodcertificate", "2");
        basics(a);
        // An end date before the start is refused, and the end field goes back to its placeholder.
        date(a, a.findViewById(R.id.apply_tv_end_time), "2027-01-09");
        assertEquals("出差申请的结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals("结束日期", ((TextView) a.findViewById(R.id.apply_tv_end_time)).getText().toString());

        a.findViewById(R.id.iv_add_hotel).performClick();
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_in), "2027-01-10");
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_out), "2027-01-12");
        // This adds a second hotel row under the first.
        row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_add).performClick();
        // Row 1's check-out is set before its check-in, and the check-in stays in range.
        date(a, row(a, R.id.add_hotel_rv, 1, R.id.apply_hotel_out), "2027-01-14");
        date(a, row(a, R.id.add_hotel_rv, 1, R.id.apply_hotel_in), "2027-01-11");
        // After this, row 0 gives 1 night (11 to 12) and row 1 gives 3 nights (11 to 14), so each
        // row counts its own nights.
        date(a, row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_in), "2027-01-11");
        assertEquals("共1晚", ((TextView) row(a, R.id.add_hotel_rv, 0, R.id.apply_hotel_nights)).getText().toString());
        assertEquals("共3晚", ((TextView) row(a, R.id.add_hotel_rv, 1, R.id.apply_hotel_nights)).getText().toString());
        // A check-out of 2027-01-10 before row 1's check-in of 2027-01-11 is refused, and the
        // check-in field of that row goes back to its placeholder.
        date(a, row(a, R.id.add_hotel_rv, 1, R.id.apply_hotel_out), "2027-01-10");
        assertEquals("离店日期必须大于入住日期！", ShadowToast.getTextOfLatestToast());
        assertEquals("入住日期", ((TextView) row(a, R.id.add_hotel_rv, 1, R.id.apply_hotel_in)).getText().toString());
    }

    @Test
    public void failedUploadOffersARetryThatSubmits() throws Exception {
        // With setting 3, the form still uploads the pictures it is given; one of them is not an
        // image.
        ApplyChuChaiSubmitActivity a = open("uplodcertificate", "3");
        basics(a);
        File bad = picture(a, "bad.png", "not a picture".getBytes());
        picture(a, "good.png", PNG);
        submit(a);
        // The failure dialog appears through the fragment manager, so the test waits for it by tag
        // before reading its content view.
        Ui.await(() -> a.getSupportFragmentManager().findFragmentByTag("callDialog") != null);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("callDialog");
        ShadowLooper.idleMainLooper();
        View view = dialog.getView();
        assertEquals("您有1张图片上传失败，图片过大或者网络不佳，请重新上传",
                ((TextView) view.findViewById(R.id.dialog_center_content_tv)).getText().toString());
        // After a failed upload, no order is stored.
        assertEquals(ordersBefore, server.store().list("orders").size());

        // The bad file is overwritten with good bytes before the retry, so the retry's upload
        // succeeds and both pictures are stored.
        FileOutputStream out = new FileOutputStream(bad);
        out.write(PNG);
        out.close();
        view.findViewById(R.id.dialog_one_tv).performClick();
        Ui.await(a::isFinishing);
        assertEquals(2, lastOrder().getAsJsonArray("certificatList").size());
    }

    @Test
    public void sectionsFollowTheCompanySettings() throws Exception {
        // Hiding the plane, hotel and budget sections leaves the train section visible, and
        // setting 2 hides the certificate section.
        ApplyChuChaiSubmitActivity a = open("uplodcertificate", "2", "showair", "0", "showhotel", "0", "showyusuan", "2");
        assertEquals(View.GONE, a.findViewById(R.id.ll_certificate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_plane).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_train).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_hotel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_yusuan).getVisibility());
        basics(a);
        ((EditText) a.findViewById(R.id.et_money)).setText("");
        // With the budget hidden, an empty budget is accepted and stored as an empty string, and
        // no certificate is needed.
        submit(a);
        Ui.await(a::isFinishing);
        assertEquals("", lastOrder().get("budgetfee").getAsString());
        assertEquals(0, lastOrder().getAsJsonArray("certificatList").size());
    }
}
