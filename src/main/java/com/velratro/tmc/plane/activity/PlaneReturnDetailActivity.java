/*
 * Shows a refund order on the same layout as the order detail screen. Before loading, the header
 * shows the order number. getData posts it to getPlaneReturnDetail, and on a 200 reply fills the
 * header and sets the passenger adapter. Pull-to-refresh reruns getData.
 */
package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.adapter.PlaneReturnOrderPsgAdapter;
import com.velratro.tmc.plane.bean.PlaneReturnDetailBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 机票退票详情：退票单、原订单、退款与手续费、退票乘机人，下拉刷新
 */
public class PlaneReturnDetailActivity extends BaseActivity {
    /**
     * Used both for the placeholder header and as the request key.
     */
    private String orderNo;
    private SmartRefreshLayout refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_detail;
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.plane_detail_title)).setTitle(getString(R.string.plane_return_detail_title));
        refresh = (SmartRefreshLayout) findViewById(R.id.plane_detail_refresh);
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.plane_detail_head)).setText(getString(R.string.planetrain_order_no, orderNo));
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

    @Override
    protected void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        RetrofitUtil.getPlaneReturnDetail(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object o) {
                // The refresh indicator stops on every reply, and is marked successful only for
                // code 200.
                refresh.finishRefresh(code == 200);
                if (code == 200) {
                    PlaneReturnDetailBean bean = new Gson().fromJson(response.getData(), PlaneReturnDetailBean.class);
                    ((TextView) findViewById(R.id.plane_detail_head)).setText(getString(R.string.planetrain_order_no, bean.getOrderno()) + "\n"
                            + getString(R.string.plane_order_source, bean.getSourceOrderNo()) + "\n" + bean.getRoute() + "  " + bean.getDate() + "\n"
                            + bean.getStatus() + "  " + getString(R.string.plane_return_amount, bean.getAmount(), bean.getFee()) + "\n" + bean.getReason());
                    ((MyExpandableListView) findViewById(R.id.plane_detail_psgs)).setAdapter(new PlaneReturnOrderPsgAdapter(context, bean.getPassengers()));
                }
                // A non-200 reply leaves the header and list as they were.
                return code == 200;
            }

            @Override
            public boolean onFailed(Throwable e) {
                // A network failure only ends the refresh as failed; the existing content stays.
                refresh.finishRefresh(false);
                return false;
            }
        });
    }
}
