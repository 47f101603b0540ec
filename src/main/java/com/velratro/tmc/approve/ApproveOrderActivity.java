/*
 * Base screen for one approval order. It reads orderNo and alapproved from the intent and loads
 * the detail through the subclass's load. It renders the detail as text lines plus an expandable
 * approval chain. The agree/refuse area shows only when it is the user's turn and the order is not
 * flagged as approved. Subclasses supply the title, both network calls and the trip and passenger
 * lines. A decision is confirmed in a dialog, sent with commit, announced on EventBus and followed
 * by a reload.
 */
package com.velratro.tmc.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.approve.adapter.ApprovePersionStateAdapter;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.train.bean.ApprovesBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票/火车票审批详情: 订单、审批进度; 轮到当前审批人且非已审批(alapproved)时可填写意见同意/拒绝
 * 入参: orderNo, alapproved
 */
public abstract class ApproveOrderActivity extends BaseActivity {
    private String orderNo;
    private boolean alapproved;
    private LinearLayout content;
    private View decide;
    private EditText reason;
    private MyExpandableListView chain;

    protected abstract int titleRes();

    protected abstract void load(String json, RetrofitUtil.OnResponse onResponse);

    protected abstract void commit(String json, RetrofitUtil.OnResponse onResponse);

    /** 行程与出行人 */
    protected abstract void showOrder(JsonObject o);

    @Override
    protected int getLayoutId() {
        return R.layout.approve_activity_order;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        alapproved = getIntent().getBooleanExtra("alapproved", false);
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.approve_order_title)).setTitle(getString(titleRes()));
        content = (LinearLayout) findViewById(R.id.approve_order_content);
        decide = findViewById(R.id.approve_order_decide);
        reason = (EditText) findViewById(R.id.approve_order_reason);
        chain = (MyExpandableListView) findViewById(R.id.approve_order_chain);
    }

    @Override
    protected void setViews() {
        findViewById(R.id.approve_order_agree).setOnClickListener(v -> confirm("Y", "确定同意申请？"));
        findViewById(R.id.approve_order_refuse).setOnClickListener(v -> confirm("N", "确定拒绝申请？"));
    }

    /**
     * Builds the body shared by load and commit from the UserBean stored through SpUtil, whose
     * getters are called directly. LinkedHashMap keeps cid, empid and orderno in that order in the
     * JSON.
     */
    private Map<String, String> request() {
        UserBean user = SpUtil.getObject(this, UserBean.class);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("empid", String.valueOf(user.getId()));
        map.put("orderno", orderNo);
        return map;
    }

    @Override
    protected void getData() {
        load(AppUtils.getJson(request()), new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Only a 200 code with a non-null body is cast to JsonObject and rendered; any
                // other reply returns false without touching the screen.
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

    private void show(JsonObject o) {
        // Clearing first lets getData run again after a decision without duplicating lines; lines
        // added by showOrder land between status and amount.
        content.removeAllViews();
        line("订单号：" + orderNo);
        line("状态：" + str(o, "status"));
        showOrder(o);
        line("订单金额：¥" + str(o, "amount"));
        line("出差事由：" + str(o, "chailvitem"));
        // The policy and reason lines are added only when the value is non-empty, since str turns
        // a missing key or JSON null into an empty string.
        if (!str(o, "bookpolicy").isEmpty()) {
            line("违背政策：" + str(o, "bookpolicy"));
        }
        if (!str(o, "wbreason").isEmpty()) {
            line("违规原因：" + str(o, "wbreason"));
        }
        // approMap is parsed as Integer step keys mapped to approver lists; groups 0 to size-1 are
        // then expanded, so a three-entry map opens groups 0, 1 and 2.
        Map<Integer, List<ApprovesBean>> map = new Gson().fromJson(o.get("approMap"),
                new TypeToken<Map<Integer, List<ApprovesBean>>>() {
                }.getType());
        chain.setAdapter(new ApprovePersionStateAdapter(this, map));
        for (int i = 0; i < map.size(); i++) {
            chain.expandGroup(i);
        }
        decide.setVisibility(!alapproved && o.get("myturn").getAsBoolean() ? View.VISIBLE : View.GONE);
    }

    protected void line(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setPadding(0, 6, 0, 6);
        content.addView(tv);
    }

    protected static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A primitive gives its text, an object or array gives its JSON text, and a missing key or
        // JSON null gives ""; for example, {"amount":120} with key amount gives "120".
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    protected static JsonArray list(JsonObject o, String key) {
        // Returns a new empty array when the key is missing or not an array, so subclasses can
        // loop over the result without checks.
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private void confirm(final String result, String question) {
        DialogUtil.showDialog(this, "提示", "取消", "确定", question, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // result is "Y" for the agree button and "N" for refuse; the reason is trimmed and
                // sent even when empty.
                Map<String, String> map = request();
                map.put("result", result);
                map.put("reason", reason.getText().toString().trim());
                commit(AppUtils.getJson(map), new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        if (code != 200) {
                            return false;
                        }
                        // After a 200 reply the toast names the action, MyFirstEvent("1") is
                        // posted to subscribers, and getData reloads the order so the screen shows
                        // its new state.
                        ToastUtils.showTextToast("已" + ("Y".equals(result) ? "同意" : "拒绝") + "申请");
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
