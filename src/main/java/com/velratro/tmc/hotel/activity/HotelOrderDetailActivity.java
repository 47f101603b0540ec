package com.velratro.tmc.hotel.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.HotelDetailCardView;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;

/**
 * 酒店订单详情
 * 启动参数: orderNo, from (审批进入), tag ("wappro" 待审批 / "apro" 已审批)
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

    private String orderNo, tag;
    private boolean from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order_detail;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        from = getIntent().getBooleanExtra("from", false);
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    protected void initView() {
        orderNo_tv.setText(String.format("订单号：%s", orderNo));
    }

    @Override
    protected void setViews() {
    }

    void onClick(View view) {
    }
}
