/*
 * Debug screen for the nine-picture component. It binds views with ButterKnife and places two
 * WxNinePicFragment instances, each built from NinePicModel.Builder, into the two card frames.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velratro.tmc.R;

/**
 * 九宫格组件调试页: 上方为管理模式, 下方为浏览模式
 */
public class DebugWXNineActivity extends AppCompatActivity {
    TextView www;
    LinearLayout testRoot;
    RecyclerView listView;
    TextView wwww;
    TextView titleView;
    TextView infoView;
    FrameLayout cardFragmentLayout;
    FrameLayout cardFragmentLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_debug_wx_nine);
        ButterKnife.bind(this);
        // The upper fragment uses management mode with ImageLoadBean as the item class and the
        // title 管理模式. The lower one sets only the title 浏览模式 and keeps the builder's other
        // defaults. Both adds share one transaction, so they are committed together.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.card_fragment_layout, WxNinePicFragment.newInstance(new NinePicModel.Builder()
                        .setIsManagement(true).setTClass(ImageLoadBean.class).setTitle("管理模式").build()))
                .add(R.id.card_fragment_layout2, WxNinePicFragment.newInstance(new NinePicModel.Builder()
                        .setTitle("浏览模式").build()))
                .commit();
    }
}
