/*
 * Hosts domestic flight search as two tabs, one-way and round trip. Each switch recolors the two
 * labels and replaces the container with a new PlaneHomeDCFragment or PlaneHomeWFFragment. The
 * starting tab follows the stored isWF flag, which defaults to one-way.
 */
package com.velratro.tmc.plane.activity;

import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.fragment.PlaneHomeDCFragment;
import com.velratro.tmc.plane.fragment.PlaneHomeWFFragment;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.Utils;

/**
 * 国内机票查询：单程 / 往返
 */
public class PlaneQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDC, tvWF;

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_query;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tvDC = (TextView) findViewById(R.id.plane_query_dc);
        tvWF = (TextView) findViewById(R.id.plane_query_wf);
    }

    @Override
    protected void setViews() {
        showTab((boolean) SPUtils.get(this, "isWF", false));
    }

    @Override
    protected void initListener() {
        tvDC.setOnClickListener(this);
        tvWF.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both labels share this handler; any view other than the round-trip label selects
        // one-way.
        showTab(v.getId() == R.id.plane_query_wf);
    }

    private void showTab(boolean wf) {
        tvDC.setTextColor(Utils.getColor(wf ? R.color.color_999 : R.color.colorPrimary));
        tvWF.setTextColor(Utils.getColor(wf ? R.color.colorPrimary : R.color.color_999));
        // A new fragment is created on every switch, so nothing here keeps the previous tab's
        // input.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.plane_query_container, wf ? new PlaneHomeWFFragment() : new PlaneHomeDCFragment())
                .commit();
    }
}
