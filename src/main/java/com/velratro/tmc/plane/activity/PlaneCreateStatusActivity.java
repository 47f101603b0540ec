/*
 * Shows the result screen after a flight order is placed. initData reads one or two chosen routes,
 * the approval flag, the total and the order number from the launching Intent. setViews turns them
 * into a multi-line status text. When an order number is present, setViews also appends a tappable
 * line to the content's parent that opens PlaneOrderDetailActivity for that order.
 */
package com.velratro.tmc.plane.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.TitleView;

/**
 * 机票下单结果：是否待审批、订单号、总额
 */
public class PlaneCreateStatusActivity extends BaseActivity {
    private PlaneRouteBeanWF firstRoute;
    /**
     * Stays null when the Intent carries no "secondRoute"; getStatusText then prints a single
     * route line.
     */
    private PlaneRouteBeanWF secondRoute;
    private boolean needApprove;
    private double totalPrices;
    private String payType;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
        firstRoute = (PlaneRouteBeanWF) getIntent().getSerializableExtra("firstRoute");
        secondRoute = (PlaneRouteBeanWF) getIntent().getSerializableExtra("secondRoute");
        // Defaults to false when the extra is absent, so the text opens with the success message
        // rather than the wait-for-approval one.
        needApprove = getIntent().getBooleanExtra("needApprove", false);
        // Defaults to 0 when absent, so the total line would read 0.0.
        totalPrices = getIntent().getDoubleExtra("totalPrices", 0);
        payType = getIntent().getStringExtra("payType");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_create_title));
    }

    @Override
    protected void setViews() {
        TextView content = (TextView) findViewById(R.id.planetrain_content);
        content.setText(getStatusText());
        // Without an order number there is nothing to look up, so the detail link is not added.
        if (!TextUtils.isEmpty(orderNo)) {
            TextView detail = new TextView(this);
            // Padding values are raw pixels, so the spacing varies with screen density.
            detail.setPadding(45, 30, 45, 30);
            detail.setTextColor(Utils.getColor(R.color.colorPrimary));
            detail.setText(R.string.plane_create_detail);
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, PlaneOrderDetailActivity.class).putExtra("orderNo", orderNo));
                }
            });
            ((ViewGroup) content.getParent()).addView(detail);
        }
    }

    private String getStatusText() {
        // Starts from the wait-for-approval or success string, then appends one line per present
        // route, the order number if any, and finally the total.
        StringBuilder sb = new StringBuilder(getString(needApprove ? R.string.plane_create_wait_approve : R.string.plane_create_success));
        // Both routes go through the same loop, and null entries are skipped. A one-way order with
        // flight MU5101 on 2020-05-01 at 08:00 adds the single line "MU5101 2020-05-01 08:00".
        for (PlaneRouteBeanWF route : new PlaneRouteBeanWF[]{firstRoute, secondRoute}) {
            if (route != null) {
                sb.append("\n").append(route.getBean().getAirline()).append(" ").append(route.getBean().getDeptdate()).append(" ").append(route.getBean().getDepttime());
            }
        }
        if (!TextUtils.isEmpty(orderNo)) {
            sb.append("\n").append(getString(R.string.planetrain_order_no, orderNo));
        }
        // String.valueOf on a double always includes a decimal part, so a total of 1280 is shown
        // as "1280.0".
        return sb.append("\n").append(getString(R.string.plane_create_total, String.valueOf(totalPrices))).toString();
    }
}
