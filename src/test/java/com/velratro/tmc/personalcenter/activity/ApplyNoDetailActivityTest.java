/*
 * Drives the application detail page through a two-level approval of one pending order, against a
 * fake backend rule whose in-memory store the test seeds and then reads back. A test-built order
 * takes the approver list of approve level "2" and is added to the store. The page is then opened
 * several times under different logins, and each decision changes that same order object for the
 * opens that follow, so the order of the steps matters. The test also registers itself on the
 * default EventBus to record the info of each MyFirstEvent posted while the pages act.
 */
package com.velratro.tmc.personalcenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velratro.tmc.R;
import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.bean.MyFirstEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApplyNoDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Filled by onEvent while the test is registered; the approval test expects exactly one entry,
     * "1", after the first agreement.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * EventBus only finds subscriber methods that are public and annotated, so this signature has
     * to stay as it is.
     */
    @Subscribe
    public void onEvent(MyFirstEvent event) {
        events.add(event.getInfo());
    }

    /**
     * Opens the page for order "S100", the order number of the seeded order, and waits for the
     * travel-reason line so the detail request has completed before anything is asserted.
     */
    private ApplyNoDetailActivity open(String username, boolean decided) throws Exception {
        server.loginAs(username);
        Intent intent = new Intent().setClassName("com.velratro.tmc", ApplyNoDetailActivity.class.getName())
                .putExtra("orderNo", "S100");
        // The "alapproved" extra is sent only for a view-only open; without it, the current
        // approver is expected to get the decision bar.
        if (decided) {
            intent.putExtra("alapproved", true);
        }
        ApplyNoDetailActivity page = Robolectric.buildActivity(ApplyNoDetailActivity.class, intent).setup().get();
        Ui.awaitText(page, "出差原因：项目评审");
        return page;
    }

    /**
     * Taps agree or refuse, confirms with "确定" in the dialog that tap raised, and waits for the
     * approver row to show the outcome. The bar must then be gone, so a second decision can't be
     * made from the same page.
     */
    private void decide(ApplyNoDetailActivity page, int button, String expected) throws Exception {
        page.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.find(dialog.getWindow().getDecorView(), "确定").performClick();
        Ui.awaitText(page, expected);
        assertEquals(View.GONE, page.findViewById(R.id.apply_no_detail_decide).getVisibility());
    }

    @Test
    public void approversDecideInTurnOnThePendingApplication() throws Exception {
        // The level's "shenpirens" array becomes the order's approvals, so the approver rows come
        // from that stored level.
        JsonObject level = server.store().byId("approveLevels", "2");
        JsonObject app = new JsonParser().parse("{orderno:'S100',type:'appform',cid:'1',empid:'2',empname:'李娜',"
                + "approvalempname:'李娜',travelstart:'2027-01-10',travelend:'2027-01-11',traveldays:2,travelreason:'项目评审',"
                + "appformTravels:[],appformHotels:[],certificatList:[],status:'待审批',curlevel:1,approvestatus:'0',decisions:[]}")
                .getAsJsonObject();
        // deepCopy keeps changes made to the order's approvals from reaching the stored level
        // record.
        app.add("approvals", level.get("shenpirens").deepCopy());
        app.add("approvename", level.get("name"));
        // The store keeps this same JsonObject, which is why later asserts can read curlevel and
        // approvestatus straight from app.
        server.store().list("orders").add(app);
        // Registering before the first decision lets the event posted by the agreement reach
        // onEvent.
        EventBus.getDefault().register(this);

        // The second-level approver opens the page before level 1 has decided: the row reads "待审批"
        // and no decision bar is offered.
        ApplyNoDetailActivity waiting = open("zhangwei", false);
        Ui.awaitText(waiting, "2级审批  张伟  待审批");
        assertEquals(View.GONE, waiting.findViewById(R.id.apply_no_detail_decide).getVisibility());

        ApplyNoDetailActivity first = open("wangqiang", false);
        Ui.awaitText(first, "1级审批  王强  审批中");
        decide(first, R.id.apply_no_detail_agree, "1级审批  王强  已同意");
        // Agreeing at level 1 moves curlevel from 1 to 2 and posts one event whose info is "1".
        assertEquals(2, app.get("curlevel").getAsInt());
        assertEquals("[1]", events.toString());

        // The level-2 approver is now current, but with the decided flag the page only shows "审批中"
        // and hides the bar.
        ApplyNoDetailActivity viewOnly = open("zhangwei", true);
        Ui.awaitText(viewOnly, "2级审批  张伟  审批中");
        assertEquals(View.GONE, viewOnly.findViewById(R.id.apply_no_detail_decide).getVisibility());

        ApplyNoDetailActivity second = open("zhangwei", false);
        // Refusing at the last level ends the application: the status line reads "审批否决" and
        // approvestatus becomes "2".
        decide(second, R.id.apply_no_detail_refuse, "2级审批  张伟  已拒绝");
        Ui.awaitText(second, "状态：审批否决");
        assertEquals("2", app.get("approvestatus").getAsString());
        EventBus.getDefault().unregister(this);
    }
}
