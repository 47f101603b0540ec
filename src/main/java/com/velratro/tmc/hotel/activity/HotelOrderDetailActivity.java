/*
 * Loads one hotel order by number, renders it, and lets the user guarantee, cancel, approve or
 * reject it. initData reads the launch extras. getData posts the order number, tag and logged-in
 * user id, then stores the reply in root, and show fills the views and decides which rows and
 * buttons appear. Cancel and approval requests share the refresh callback: it reloads the order on
 * a 200 reply and, for approvals only, also posts an event. onClick ignores taps until root has
 * been loaded, and pull-to-refresh calls getData again.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.velratro.tmc.R;
import com.velratro.tmc.approve.adapter.HotelApprovePersionStateAdapter;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.common.bean.newModel.CustomerReqModel;
import com.velratro.tmc.hotel.adapter.HotelConfirmPsgAdapter;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderDetail;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderDetailRoot;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.HotelDetailCardView;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 酒店订单详情
 * 启动参数: orderNo, from (审批进入), tag ("wappro" 待审批 / "apro" 已审批), alapproved
 */
public class HotelOrderDetailActivity extends BaseActivity {
    TextView orderNo_tv;
    TextView status_tv;
    TextView price_pay;
    TextView price_guarantee;
    TextView price_name;
    TextView button1_tv;
    TextView button2_tv;
    TextView hotelOrderDetailButton3;
    TextView hotelOrderDetailButton4;
    TextView contact_tv;
    TextView tel_tv;
    TextView email_tv;
    ItemView applyNo_iv;
    ItemView costCenter_iv;
    ItemView project_iv;
    ItemView reason_iv;
    ItemView weiItem_iv;
    ItemView weiReason_iv;
    MyExpandableListView psgs_lv;
    ListView approve_lv;
    View approveInfo_vg;
    View approveStatus_vg;
    View guarantee_ll;
    HotelDetailCardView cv;
    ItemView timeKeep;
    SwipeRefreshLayout swipeRefreshLayout;
    TitleView titleView;
    MyExpandableListView expandableListView;
    EmptyView emptyView;
    ScrollView scrollView;
    TextView tvDescrible;
    LinearLayout activityHotelOrderDetail;
    ImageView listTitleShadow;
    ItemView hotelConfirmSend;

    /**
     * tag is sent with the detail request; from and alapproved together decide whether the approve
     * and reject buttons appear.
     */
    private String orderNo, tag;
    private boolean from, alapproved;
    /**
     * root stays null until the first successful load; onClick returns early while it is null.
     */
    private HotelOrderDetailRoot root;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order_detail;
    }

    @Override
    protected void initData() {
        // The view fields are bound here, so they can be used only after initData has run.
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        from = getIntent().getBooleanExtra("from", false);
        tag = getIntent().getStringExtra("tag");
        alapproved = getIntent().getBooleanExtra("alapproved", false);
    }

    @Override
    protected void initView() {
        orderNo_tv.setText(String.format("订单号：%s", orderNo));
        // This list is always hidden; approval states are shown through expandableListView in show
        // instead.
        approve_lv.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void getData() {
        // The stored user is required; its id is sent as loginuserid.
        UserBean user = SpUtil.getObject(context, UserBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("tag", tag);
        map.put("loginuserid", String.valueOf(user.getId()));
        RetrofitUtil.getHotelOrderDetail(context, AppUtils.getJson(map), HotelOrderDetailRoot.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // The spinner is stopped on every reply so that a pull-to-refresh does not keep
                // spinning.
                swipeRefreshLayout.setRefreshing(false);
                // A non-200 code or a missing body shows the server message in the empty view
                // instead of the order.
                if (code != 200 || o == null) {
                    showEmpty(msg);
                    return true;
                }
                root = (HotelOrderDetailRoot) o;
                show(root.getOrderDetail());
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                swipeRefreshLayout.setRefreshing(false);
                showEmpty("网络请求失败，请稍后再试");
                return true;
            }
        });
    }

    /**
     * Swaps the whole refresh layout for the empty view, which carries the given message.
     */
    private void showEmpty(String msg) {
        emptyView.setTvDesc(msg);
        emptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    private void show(HotelOrderDetail d) {
        emptyView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        status_tv.setText(d.getShowStatus());
        tvDescrible.setText(d.getAuxiliary().getRefundDesc());
        // A null day count is shown as 0 nights. The card text puts hotel, room and plan, dates
        // with nights and rooms (for example 共2晚 1间), and the address on four lines.
        int nights = root.getDayNum() == null ? 0 : root.getDayNum();
        ((TextView) cv.findViewById(R.id.hotel_order_detail_card_tv)).setText(d.getHotelName() + "\n" + d.getRoomName() + " | "
                + d.getAuxiliary().getPlanName() + "\n" + d.getCheckIn() + " 至 " + d.getCheckOut() + "  共" + nights + "晚  "
                + d.getRoomCount() + "间\n" + d.getAuxiliary().getHotelAddress());
        psgs_lv.setAdapter(new HotelConfirmPsgAdapter(context, d.getCustomers()));
        // substring(11) drops the first eleven characters of the last check time and keeps only
        // the rest; a value shorter than that throws.
        timeKeep.setContent(d.getAuxiliary().getEarliestCheckTime() + "-" + d.getAuxiliary().getLastCheckTime().substring(11));
        if (d.getContact() != null) {
            contact_tv.setText(d.getContact().getName());
            tel_tv.setText(d.getContact().getMobile());
            email_tv.setText(d.getContact().getEmail());
        }
        // The first customer supplies the cost center, project and notification settings; with no
        // customers these rows get null and are hidden.
        CustomerReqModel first = d.getCustomers() == null || d.getCustomers().isEmpty() ? null : d.getCustomers().get(0);
        // info ORs the result of each setItem call, so the approval info group shows when at least
        // one of its six rows is visible.
        boolean info = setItem(applyNo_iv, d.getTravelNo(), true);
        // The cost center row is suppressed when the company flag is "2", even if a value exists;
        // the project row below follows the same rule with its own flag.
        info |= setItem(costCenter_iv, first == null ? null : first.getCostName(), !"2".equals(MUtils.setCostCenterFlag(context)));
        info |= setItem(project_iv, first == null ? null : first.getItemNumber(), !"2".equals(MUtils.setProjectCenterFlag(context)));
        info |= setItem(reason_iv, d.getTravelReason(), true);
        info |= setItem(weiItem_iv, d.getOverItem(), true);
        info |= setItem(weiReason_iv, d.getOverReason(), true);
        approveInfo_vg.setVisibility(info ? View.VISIBLE : View.GONE);
        boolean sms = first != null && first.getIsSend(), mail = first != null && first.getSendEmail();
        // Both flags give "短信和邮箱", either one alone gives its own label, and neither gives null,
        // which hides the row.
        setItem(hotelConfirmSend, sms && mail ? "短信和邮箱" : sms ? "短信" : mail ? "邮箱" : null, true);
        // The approval state group shows only for a non-empty approMap, and its first group starts
        // expanded.
        if (root.getApproMap() != null && !root.getApproMap().isEmpty()) {
            approveStatus_vg.setVisibility(View.VISIBLE);
            expandableListView.setAdapter(new HotelApprovePersionStateAdapter(context, root.getApproMap()));
            expandableListView.expandGroup(0);
        } else {
            approveStatus_vg.setVisibility(View.GONE);
        }
        // Payment "pro" is labelled as prepaid online; any other value, including null, is
        // labelled as paying at the hotel.
        price_name.setText("pro".equals(d.getPayment()) ? "在线预付" : "到店付款");
        price_pay.setText(String.format(Locale.CHINA, "¥%.2f", d.getTotalPrice()));
        // Boolean.TRUE.equals treats a null guarantee flag as false.
        boolean guarantee = Boolean.TRUE.equals(d.getGuarantee());
        guarantee_ll.setVisibility(guarantee ? View.VISIBLE : View.GONE);
        // When there is no guarantee, the guarantee amount is shown as ¥0.00 instead of reading
        // the guarantee value.
        price_guarantee.setText(String.format(Locale.CHINA, "¥%.2f", guarantee ? d.getGuaranteeValue() : 0d));
        boolean cancelable = "1".equals(root.getCancelOrder());
        // Approval mode needs all three: the page was opened from an approval flow, the order is
        // not already approved, and the reply has an approval object.
        boolean approving = from && !alapproved && root.getApproval() != null;
        // Guarantee needs a guaranteed, cancelable order outside approval mode whose pay status is
        // not 1. For example, guarantee true with cancelOrder "1" but payStatus 1 hides it.
        setButton(button1_tv, "去担保", guarantee && cancelable && !approving && !Integer.valueOf(1).equals(d.getPayStatus()));
        // Cancel requires that approval mode is off, so it never appears together with the approve
        // and reject buttons.
        setButton(button2_tv, "取消订单", cancelable && !approving);
        setButton(hotelOrderDetailButton3, "同意", approving);
        setButton(hotelOrderDetailButton4, "拒绝", approving);
    }

    /**
     * Sets the content even when the row is hidden, and returns whether the row is visible so
     * callers can combine the results.
     */
    private boolean setItem(ItemView item, String text, boolean allowed) {
        boolean show = allowed && !TextUtils.isEmpty(text);
        item.setVisibility(show ? View.VISIBLE : View.GONE);
        item.setContent(text);
        return show;
    }

    private void setButton(TextView button, String text, boolean show) {
        button.setText(text);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onClick(View view) {
        if (root == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.hotel_order_detail_button1:
                Intent intent = new Intent(this, HotelOrderDetailGuaranteeActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.hotel_order_detail_button2:
                DialogUtil.showDialog(context, "提示", "取消", "确定", "确定取消该订单？", new MyDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        cancelOrder();
                    }
                });
                break;
            case R.id.hotel_order_detail_button3:
            case R.id.hotel_order_detail_button4:
                // Buttons 3 and 4 share one branch; only button 3 means agree.
                final boolean agree = view.getId() == R.id.hotel_order_detail_button3;
                DialogUtil.showDialog(context, "提示", "取消", "确定", agree ? "确定通过申请？" : "确定拒绝申请？", new MyDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        approve(agree);
                    }
                });
                break;
            case R.id.hotel_order_detail_click_pricedetail:
                HotelOrderDetail d = root.getOrderDetail();
                boolean guarantee = Boolean.TRUE.equals(d.getGuarantee());
                // The dialog gets true for a pay-at-hotel order, the guarantee amount or 0, and a
                // "1"/"0" guarantee flag, followed by room count and day count.
                DialogUtil.showHotelPriceDialog(this, !"pro".equals(d.getPayment()), d.getTotalPrice(), guarantee ? d.getGuaranteeValue() : 0,
                        guarantee ? "1" : "0", 0, d.getRoomCount(), root.getDayNum());
                break;
        }
    }

    private void cancelOrder() {
        // Records an analytics event before the cancel request is sent.
        MobclickAgent.onEvent(context, "hotel_cancel_orde");
        UserBean user = SpUtil.getObject(context, UserBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // Cancellation is sent with an empty reason, and the operator is the stored user.
        map.put("reason", "");
        map.put("operator", String.valueOf(user.getId()));
        map.put("operatorName", user.getName());
        map.put("customerNo", (String) SPUtils.get(context, "cardnum", ""));
        // refresh(false) reloads the order on success without posting the approval event.
        RetrofitUtil.cancelHotelOrder(context, AppUtils.getJson(map), null, refresh(false));
    }

    private void approve(boolean agree) {
        UserBean user = SpUtil.getObject(context, UserBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("empid", String.valueOf(user.getId()));
        map.put("orderno", orderNo);
        // The decision is sent as "Y" for agree and "N" for reject, with an empty reason.
        map.put("result", agree ? "Y" : "N");
        map.put("reason", "");
        // refresh(true) also posts the event after a successful decision.
        RetrofitUtil.doHotelCommitApprove(context, AppUtils.getJson(map), null, refresh(true));
    }

    /**
     * Builds the shared reply handler: a 200 reply reloads the order, and the decided flag adds
     * the event post. It returns false for both success and failure.
     */
    private RetrofitUtil.OnResponse refresh(final boolean decided) {
        return new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (code == 200) {
                    if (decided) {
                        // Posts MyFirstEvent("1") on the default EventBus so that subscribers
                        // elsewhere can react to the approval decision.
                        EventBus.getDefault().post(new MyFirstEvent("1"));
                    }
                    getData();
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        };
    }
}
