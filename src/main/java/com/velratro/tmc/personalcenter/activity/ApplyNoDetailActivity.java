/*
 * Shows one travel application fetched as raw JSON and lets the approver at the current level
 * agree to it or refuse it. getData posts the company id, user id and order number. show then
 * rebuilds the page from the reply as plain TextViews and works out each approver's state from the
 * decisions list. The decision buttons appear only when the logged-in user is an approver at the
 * current level and the screen was not opened view-only. A decision goes through a confirm dialog
 * and is posted with result Y or N; then an EventBus event is sent and the page reloads.
 */
package com.velratro.tmc.personalcenter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.common.component.nine_pic.NinePicModel;
import com.velratro.tmc.common.component.nine_pic.UploadPath;
import com.velratro.tmc.common.component.nine_pic.WxNinePicFragment;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.MyDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 出差申请单详情: 行程、出差人、凭证与审批进度; 待审批时当前级审批人可同意/拒绝
 * 入参: orderNo; alapproved (已审批列表) 或 listApprove (提交后) 时只浏览
 */
public class ApplyNoDetailActivity extends AppCompatActivity {
    private String orderNo;
    private boolean viewOnly;
    private LinearLayout content;
    private View decide;
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_apply_no_detail);
        orderNo = getIntent().getStringExtra("orderNo");
        // Either extra on its own makes the screen view-only.
        viewOnly = getIntent().getBooleanExtra("alapproved", false) || getIntent().getBooleanExtra("listApprove", false);
        // The logged-in user; its id is compared with approver ids to decide whose turn it is.
        user = SpUtil.getObject(this, UserBean.class);
        content = (LinearLayout) findViewById(R.id.apply_no_detail_content);
        decide = findViewById(R.id.apply_no_detail_decide);
        findViewById(R.id.apply_no_detail_agree).setOnClickListener(v -> confirm("Y", "确定同意申请？"));
        findViewById(R.id.apply_no_detail_refuse).setOnClickListener(v -> confirm("N", "确定拒绝申请？"));
        getData();
    }

    private Map<String, String> request() {
        // LinkedHashMap keeps the keys in insertion order in the JSON, and each call returns a new
        // map, so confirm can add result and reason without touching other requests.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("empid", String.valueOf(user.getId()));
        map.put("orderno", orderNo);
        return map;
    }

    private void getData() {
        RetrofitUtil.getChuChaiApplyDetail(this, AppUtils.getJson(request()), JsonObject.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Only a 200 reply with data is rendered; anything else returns false and leaves
                // the page as it was.
                if (code == 200 && o != null) {
                    show((JsonObject) o);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    private void show(JsonObject a) {
        // Clearing first stops a reload after a decision from appending a second copy of every
        // line.
        content.removeAllViews();
        line(getString(R.string.apply_order_no, orderNo));
        line("状态：" + str(a, "status"));
        line("申请人：" + str(a, "empname"));
        line("出差日期：" + str(a, "travelstart") + " 至 " + str(a, "travelend") + "  共" + str(a, "traveldays") + "天");
        line("出发地：" + str(a, "departurePlace"));
        line("目的地：" + str(a, "targetwhere"));
        line("出差人：" + str(a, "approvalempname"));
        for (JsonElement e : a.getAsJsonArray("appformTravels")) {
            JsonObject t = e.getAsJsonObject();
            // Any travelby value other than "air" is labelled as a train leg.
            line(("air".equals(str(t, "travelby")) ? "飞机：" : "火车：") + str(t, "begincityname") + "-"
                    + str(t, "stopcityname") + "  " + str(t, "begintime"));
        }
        for (JsonElement e : a.getAsJsonArray("appformHotels")) {
            JsonObject h = e.getAsJsonObject();
            line("酒店：" + str(h, "cityname") + "  " + str(h, "starttime") + " 至 " + str(h, "endtime") + "  " + str(h, "nights") + "晚");
        }
        line("出差原因：" + str(a, "travelreason"));
        line("预算费用：" + str(a, "budgetfee"));
        line("备注：" + str(a, "remark"));
        line("审批规则：" + str(a, "approvename"));
        String curlevel = str(a, "curlevel");
        boolean myTurn = false;
        for (JsonElement e : a.getAsJsonArray("approvals")) {
            JsonObject p = e.getAsJsonObject();
            String state = "待审批";
            // Decisions are matched to an approver by both empid and level. A result of "1" reads
            // as agreed and any other result as refused, and a later matching decision overrides
            // an earlier one.
            for (JsonElement d : a.getAsJsonArray("decisions")) {
                JsonObject dj = d.getAsJsonObject();
                if (str(dj, "empid").equals(str(p, "empid")) && str(dj, "level").equals(str(p, "level"))) {
                    state = "1".equals(str(dj, "result")) ? "已同意" : "已拒绝";
                }
            }
            // An approver counts as in progress only if undecided, at curlevel, and with
            // approvestatus "0". E.g. with curlevel "2" and approvers at levels 1 and 2, only the
            // level-2 approver can set myTurn, and only if its empid equals the user id.
            if ("待审批".equals(state) && "0".equals(str(a, "approvestatus")) && str(p, "level").equals(curlevel)) {
                state = "审批中";
                // The |= keeps myTurn true once any matching approver has been found, which covers
                // a level with several approvers.
                myTurn |= str(p, "empid").equals(String.valueOf(user.getId()));
            }
            line(str(p, "level") + "级审批  " + str(p, "name") + "  " + state);
        }
        // The buttons appear only when the screen is not view-only and it is the user's turn.
        decide.setVisibility(!viewOnly && myTurn ? View.VISIBLE : View.GONE);
        ArrayList<UploadPath> pics = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("certificatList")) {
            pics.add(new UploadPath(str(e.getAsJsonObject(), "uploadPath")));
        }
        // The picture fragment is added only once; on a reload the existing fragment is kept, so
        // its pictures are not refreshed. commitAllowingStateLoss lets the add go through even if
        // the reply arrives after the activity has saved its state.
        if (!pics.isEmpty() && getSupportFragmentManager().findFragmentById(R.id.apply_no_detail_pics) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.apply_no_detail_pics, WxNinePicFragment.newInstance(
                    new NinePicModel.Builder().setTitle("凭证").setDatas(pics).build())).commitAllowingStateLoss();
        }
    }

    private void line(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        // Padding is in pixels: 8 above and 8 below each line.
        tv.setPadding(0, 8, 0, 8);
        content.addView(tv);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing keys and JSON null both read as ""; numbers come back in string form, e.g. 3
        // becomes "3".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void confirm(final String result, String question) {
        DialogUtil.showDialog(this, "提示", "取消", "确定", question, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Map<String, String> map = request();
                map.put("result", result);
                // The reason is always sent empty.
                map.put("reason", "");
                RetrofitUtil.doChuChaiCommitApprove(ApplyNoDetailActivity.this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        if (code != 200) {
                            return false;
                        }
                        ToastUtils.showTextToast("已" + ("Y".equals(result) ? "同意" : "拒绝") + "申请");
                        // Posts MyFirstEvent("1") on the default bus, then reloads so the approver
                        // states are redrawn.
                        EventBus.getDefault().post(new MyFirstEvent("1"));
                        getData();
                        return true;
                    }

                    @Override
                    public boolean onFailed(Throwable e) {
                        return false;
                    }
                });
            }
        });
    }
}
