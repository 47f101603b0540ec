/*
 * Loads one flight order by its number and shows it as header text, a passenger list and approval
 * lines in the footer. getData sends the number through the protected request hook. A 200 reply is
 * parsed into bean and drives onRefreshSuccess, updateViews and setViewState in that order. A
 * failure ends the refresh as failed and shows only the order number. Pull-to-refresh reruns
 * getData, and getTitleRes and request can be overridden to reuse the screen with another title
 * and endpoint.
 */
package com.velratro.tmc.plane.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.adapter.PlaneOrderPsgAdapter;
import com.velratro.tmc.plane.bean.PlaneOrderDetailBean;
import com.velratro.tmc.plane.interfaces.ViewManager_PlaneOrderDetail;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 机票订单详情：航段、乘机人（改/退标记）、审批进度、状态，下拉刷新；againRequest 为 true 时表示刚下单
 */
public class PlaneOrderDetailActivity extends BaseActivity implements ViewManager_PlaneOrderDetail {
    /**
     * Protected so an overriding request or title can use the same order number.
     */
    protected String orderNo;
    private boolean againRequest;
    /**
     * Null until the first 200 reply; updateViews and setViewState read it without checking, so
     * they must only run after a successful parse.
     */
    private PlaneOrderDetailBean bean;
    private SmartRefreshLayout refresh;
    private TextView tvHead, tvFoot;

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_detail;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        againRequest = getIntent().getBooleanExtra("againRequest", false);
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.plane_detail_title)).setTitle(getString(getTitleRes()));
        tvHead = (TextView) findViewById(R.id.plane_detail_head);
        tvFoot = (TextView) findViewById(R.id.plane_detail_foot);
        refresh = (SmartRefreshLayout) findViewById(R.id.plane_detail_refresh);
    }

    @Override
    protected void setViews() {
        // Before any reply arrives, the header shows just the order number.
        setEmptyVisible(1);
    }

    @Override
    protected void initListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    protected int getTitleRes() {
        return R.string.plane_order_detail_title;
    }

    /**
     * The only place the endpoint is chosen; getData builds the JSON and response handling around
     * it.
     */
    protected void request(String json, RetrofitUtil.OnResponse onResponse) {
        RetrofitUtil.getPlaneOrderDetail(this, json, null, onResponse);
    }

    @Override
    protected void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        request(AppUtils.getJson(map), new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object o) {
                if (code == 200) {
                    // Replaced on every successful refresh, so the views always reflect the latest
                    // reply.
                    bean = new Gson().fromJson(response.getData(), PlaneOrderDetailBean.class);
                    onRefreshSuccess();
                } else {
                    onRefreshFail();
                }
                return code == 200;
            }

            @Override
            public boolean onFailed(Throwable e) {
                onRefreshFail();
                return false;
            }
        });
    }

    @Override
    public void setEmptyVisible(int onRequsting) {
        tvHead.setText(getString(R.string.planetrain_order_no, orderNo));
    }

    @Override
    public void setEmptyGone() {
        // Cleared here, and updateViews refills it straight after.
        tvHead.setText("");
    }

    @Override
    public void onRefreshSuccess() {
        refresh.finishRefresh();
        setEmptyGone();
        updateViews();
    }

    @Override
    public void onRefreshFail() {
        refresh.finishRefresh(false);
        setEmptyVisible(0);
    }

    @Override
    public void updateViews() {
        // Builds lines for order number, status with amount, the optional source order, one line
        // per route in that route's toString form, and the optional contact.
        StringBuilder sb = new StringBuilder(getString(R.string.planetrain_order_no, bean.getOrderno()));
        sb.append("\n").append(bean.getStatus()).append("  ¥").append(bean.getAmount());
        if (!TextUtils.isEmpty(bean.getSourceOrderNo())) {
            sb.append("\n").append(getString(R.string.plane_order_source, bean.getSourceOrderNo()));
        }
        for (PlaneOrderDetailBean.RouteBean r : bean.getRoutes()) {
            sb.append("\n").append(r);
        }
        if (!TextUtils.isEmpty(bean.getLinkName())) {
            sb.append("\n").append(getString(R.string.planetrain_contact)).append("：").append(bean.getLinkName()).append(" ").append(bean.getLinkPhone());
        }
        tvHead.setText(sb);
        ((MyExpandableListView) findViewById(R.id.plane_detail_psgs)).setAdapter(new PlaneOrderPsgAdapter(this, bean));
        setViewState();
    }

    @Override
    public void setViewState() {
        StringBuilder sb = new StringBuilder();
        if (bean.getApprovals() != null) {
            for (ApproveLevelBean.ShenpirensBean a : bean.getApprovals()) {
                // Approval status "1" marks every level as agreed. Otherwise, levels below
                // curlevel are agreed and levels above it are pending. At curlevel itself, status
                // "2" means rejected and anything else means in progress. With curlevel 2, status
                // "0" and levels 1, 2 and 3, the states are agreed, in progress and pending.
                String state = "1".equals(bean.getApprovestatus()) || a.getLevel() < bean.getCurlevel() ? "已同意"
                        : a.getLevel() > bean.getCurlevel() ? "待审批" : "2".equals(bean.getApprovestatus()) ? "已驳回" : "审批中";
                // A newline is added only before the second and later lines, so there is no
                // leading blank line.
                sb.append(sb.length() == 0 ? "" : "\n").append(getString(R.string.plane_order_approve, a.getLevel(), a.getName(), state));
            }
        }
        // The footer is cleared first because updateDescribleinfo appends, and repeated refreshes
        // would otherwise stack the lines.
        tvFoot.setText("");
        updateDescribleinfo(sb.toString());
    }

    @Override
    public void updateDescribleinfo(String nopsgInfos) {
        tvFoot.append(nopsgInfos);
    }
}
