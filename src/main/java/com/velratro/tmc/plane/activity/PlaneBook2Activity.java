package com.velratro.tmc.plane.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.views.TitleView;

/**
 * 机票填写订单页
 */
public class PlaneBook2Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.planetrain_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.planetrain_title)).setTitle(getString(R.string.plane_book_title));
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.planetrain_content)).setText("");
    }

    /**
     * N 小时内最低价检查的结果：违背 / 不违背，然后 onNext 继续
     */
    public interface OnCheckResult {
        void onGotResultWei();

        void onGotResultNotWei();

        void onNext();
    }
}
