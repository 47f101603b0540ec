/*
 * Tests the home screen's service tiles, banner, call tile and push-notification routing. home()
 * logs a user in through the server rule before building HomeActivity. Store users differ in which
 * company services are on and whether they may approve, so the same tile ends in either a started
 * activity or a toast. Tiles act on the company settings the server returns at tap time, which is
 * why the helpers click and then wait, and why tests can edit the store after Home is built. Push
 * tests arrive through a PushReceiver broadcast or a JpushJumpInfo set on the application, and
 * check that the routed screen or toast appears once and not again after a restart.
 */
package com.velratro.tmc.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.google.gson.JsonNull;
import com.velratro.tmc.MyApplication;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.approve.ApproveAllActivity;
import com.velratro.tmc.bean.JpushJumpInfo;
import com.velratro.tmc.common.BannerWVActivity;
import com.velratro.tmc.common.LoginActivity;
import com.velratro.tmc.hotel.activity.HotelQueryActivity;
import com.velratro.tmc.personalcenter.activity.ApplyChuChaiSubmitActivity;
import com.velratro.tmc.personalcenter.activity.PersonalCenterActivity;
import com.velratro.tmc.plane.activity.PlaneInternationalSheetActivity;
import com.velratro.tmc.plane.activity.PlaneQueryActivity;
import com.velratro.tmc.receiver.PushReceiver;
import com.velratro.tmc.train.activity.TrainOrderDetailActivity;
import com.velratro.tmc.train.activity.TrainQueryActivity;
import com.velratro.tmc.views.MyWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Logs in first so HomeActivity is created with a stored user.
     */
    private HomeActivity home(String user) {
        server.loginAs(user);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Waits because the tile's decision arrives asynchronously; peek leaves the intent for
     * getNextStartedActivity to take.
     */
    private Intent tap(HomeActivity home, int tile) throws Exception {
        home.findViewById(tile).performClick();
        Ui.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private String toastOf(HomeActivity home, int tile) throws Exception {
        // Resets toasts so the previous tile's toast cannot satisfy the wait.
        ShadowToast.reset();
        home.findViewById(tile).performClick();
        Ui.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tilesOpenTheServicesTheCompanyHasOn() throws Exception {
        HomeActivity home = home("zhangwei");
        assertEquals(PlaneQueryActivity.class.getName(), tap(home, R.id.home_plane).getComponent().getClassName());
        assertEquals(TrainQueryActivity.class.getName(), tap(home, R.id.home_train).getComponent().getClassName());
        assertEquals(HotelQueryActivity.class.getName(), tap(home, R.id.home_hotel).getComponent().getClassName());
        assertEquals(ApplyChuChaiSubmitActivity.class.getName(), tap(home, R.id.home_chuchai_apply).getComponent().getClassName());
        assertEquals(PlaneInternationalSheetActivity.class.getName(), tap(home, R.id.home_internate_sheet).getComponent().getClassName());
        Intent personal = tap(home, R.id.home_personal);
        assertEquals(PersonalCenterActivity.class.getName(), personal.getComponent().getClassName());
        // The personal centre receives the service switches as string extras, here both "1".
        assertEquals("1", personal.getStringExtra("airService"));
        assertEquals("1", personal.getStringExtra("chuchaiApproveService"));
    }

    @Test
    public void tilesOfServicesTurnedOffOnlyTellSo() throws Exception {
        HomeActivity home = home("chenjing");
        assertEquals("贵公司暂未开通机票服务", toastOf(home, R.id.home_plane));
        assertEquals("贵公司暂未开通火车票服务", toastOf(home, R.id.home_train));
        assertEquals("贵公司暂未开通酒店服务", toastOf(home, R.id.home_hotel));
        assertEquals("贵公司暂未开通出差申请服务", toastOf(home, R.id.home_chuchai_apply));
        assertEquals("贵公司暂未开通国际机票服务", toastOf(home, R.id.home_internate_sheet));
        // Pending work is run so that a late start would show up; none is queued.
        Ui.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void approvalsOpenOnlyForAnApprover() throws Exception {
        HomeActivity home = home("lina");
        assertEquals("您没有审批权限", toastOf(home, R.id.home_approve));
        // The same Home instance now uses the approver's rights, so the approval right is checked
        // at tap time, not when the screen is created.
        server.loginAs("zhangwei");
        assertEquals(ApproveAllActivity.class.getName(), tap(home, R.id.home_approve).getComponent().getClassName());
    }

    @Test
    public void aRefusedSettingsAnswerOpensTheLogin() throws Exception {
        HomeActivity home = home("zhangwei");
        // Removing company "1" from the store makes the settings answer a refusal, and Home
        // responds by opening the login screen.
        server.store().list("companies").remove(server.store().byId("companies", "1"));
        assertEquals(LoginActivity.class.getName(), tap(home, R.id.home_plane).getComponent().getClassName());
    }

    @Test
    public void settingsWithoutProductConfigurationTellTheServiceIsOff() throws Exception {
        HomeActivity home = home("zhangwei");
        // A JSON null "settings" on the company is treated as the service being off.
        server.store().byId("companies", "1").add("settings", JsonNull.INSTANCE);
        assertEquals("贵公司暂未开通机票服务", toastOf(home, R.id.home_plane));
    }

    @Test
    public void theCallTileDialsTheServiceNumber() throws Exception {
        HomeActivity home = home("zhangwei");
        Intent dial = tap(home, R.id.home_call_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006008888", dial.getDataString());
    }

    @Test
    public void aBannerTapOpensItsPage() throws Exception {
        HomeActivity home = home("zhangwei");
        // The banner view's first child is its ViewPager; pages appear only after the banner data
        // loads, hence the wait.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_banner)).getChildAt(0);
        Ui.await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // The banner page URL is built on the server's base URL and passed as "imgUrl".
        assertEquals(server.url() + "banner/page1.html", page.getStringExtra("imgUrl"));

        BannerWVActivity web = Robolectric.buildActivity(BannerWVActivity.class, page).setup().get();
        // Waiting for the page's text shows the web view loaded the banner URL it was given.
        Ui.awaitText(web, "企业差旅 一站服务");
        assertEquals(server.url() + "banner/page1.html",
                shadowOf((MyWebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void backFromTheBannerSuccessPageShowsTheFirstPageThenCloses() throws Exception {
        String first = server.url() + "banner/page1.html";
        BannerWVActivity web = Robolectric.buildActivity(BannerWVActivity.class, new Intent().putExtra("imgUrl", first)).setup().get();
        MyWebView view = web.findViewById(R.id.webview);
        // The shadow's history and client let the test act out navigation without a real page
        // load.
        WebViewClient client = shadowOf(view).getWebViewClient();
        shadowOf(view).pushEntryToHistory(first);
        // The success URL goes through shouldOverrideUrlLoading as a real navigation would.
        client.shouldOverrideUrlLoading(view, server.url() + "App/toSuccess");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null); // 回到首页
        // The first page finishes loading again and is pushed back into history; only after that
        // does the next back press close the screen.
        client.onPageFinished(view, first);
        shadowOf(view).pushEntryToHistory(first);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aNotificationOpensTheRoutedScreenOnce() throws Exception {
        server.loginAs("zhangwei");
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package. Idling the main looper lets the
        // receiver run, and it starts HomeActivity carrying the routing extras.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("operationType", 1).putExtra("orderType", "train").putExtra("orderNo", "T1001"));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());

        // Building Home with that intent immediately starts the train order detail screen for the
        // order number given.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, opened).setup();
        Intent routed = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("T1001", routed.getStringExtra("orderNo"));
        // Stopping and restarting Home starts nothing further, so the notification is handled only
        // once.
        home.pause().stop().restart().start().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void aNotificationAfterLogOutOpensTheLogin() throws Exception {
        server.loginAs("zhangwei");
        // Logs out through the personal centre's button, then clears the starts queued so far, so
        // the only start read afterwards is the receiver's.
        Robolectric.buildActivity(PersonalCenterActivity.class).setup().get().findViewById(R.id.personal_center_logout).performClick();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(PushReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("operationType", 1).putExtra("orderType", "train").putExtra("orderNo", "T1001"));
        ShadowLooper.idleMainLooper();
        // With no logged-in user, the same notification sends the user to the login screen instead
        // of Home.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApprovalPushWithoutTheRightIsToldOnce() throws Exception {
        server.loginAs("lina");
        // Push info is set on the application before Home is created; for a user without approval
        // rights, creating Home shows the refusal toast.
        JpushJumpInfo info = new JpushJumpInfo();
        info.flag = 0;
        info.extra2 = "air";
        MyApplication.getApplication().setjInfo(info);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("您没有审批权限", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A full stop-restart-resume cycle shows no second toast and starts nothing.
        home.pause().stop().restart().start().resume();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
