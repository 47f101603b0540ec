/*
 * Shows one train's seat classes in a list and opens a booking screen for a tapped seat row, or a
 * timetable popup. The train and travel date come from the launching Intent in initData, and every
 * later step reads them. getData fetches the travel policy for the stored user, saves it with
 * SpUtil and refreshes the list so the rows are redrawn after the policy is saved. Seat taps pass
 * the train, the seat position, the date and the incoming query key on to TrainBookActivity.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.model.TrainInfoModel;
import com.velratro.tmc.train.adapter.TrainDetailLVAdapter;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.TitleView;

import java.util.Collections;

/**
 * 车次详情：席别、票价、余票、超标标记（登录人的火车票差标），时刻表；可订席别进入填写订单
 */
public class TrainDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Train chosen on the previous screen; its seat list backs the adapter and is also what
     * onItemClick indexes, so list positions and seat indexes line up.
     */
    private TrainListBean.TrainsBean dBean;
    private String trainDate;
    private ListView lv;
    private TrainDetailLVAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_list;
    }

    @Override
    protected void initData() {
        // The caller must supply "dBean": initView and setViews dereference it without a null
        // check, so they depend on initData having run first.
        dBean = (TrainListBean.TrainsBean) getIntent().getSerializableExtra("dBean");
        trainDate = getIntent().getStringExtra("trainDate");
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.train_title)).setTitle(dBean.getTrainNo());
        lv = (ListView) findViewById(R.id.train_lv);
        // Made visible so the timetable button, the only view wired to onClick, can be tapped on
        // this screen.
        findViewById(R.id.train_timetable).setVisibility(View.VISIBLE);
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.train_info)).setText(getString(R.string.train_detail_info, trainDate, dBean.getFromTime(),
                dBean.getFromStation(), dBean.getToTime(), dBean.getToStation(), dBean.getRunTime()));
        // Receives the same seat list that onItemClick reads by position.
        adapter = new TrainDetailLVAdapter(dBean.getSeatlist(), this, dBean.getTrainNo());
        lv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        lv.setOnItemClickListener(this);
        findViewById(R.id.train_timetable).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The policy request carries a one-element list holding the UserBean stored by SpUtil.
        new TrainInfoModel().requestTrainPolicy(this, Collections.singletonList(SpUtil.getObject(this, UserBean.class)), new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (code == 200) {
                    // Data is parsed only when it starts with "{"; anything else, such as "[]" or
                    // an empty string, leaves the policy null, and that null is still passed to
                    // SpUtil.putObject.
                    TrainPolicyBean policy = bean.getData().startsWith("{") ? new Gson().fromJson(bean.getData(), TrainPolicyBean.class) : null;
                    SpUtil.putObject(context, policy, TrainPolicyBean.class);
                    // Redraws the seat rows after the new policy has been saved.
                    adapter.notifyDataSetChanged();
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the timetable view is registered with this listener, so the view id is not checked.
        MUtils.showTimePop(this, trainDate, dBean.getFromStationCode(), dBean.getToStationCode(), dBean.getTrainNo(), dBean.getFromStation(), dBean.getToStation());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose seat state is 0 ignore taps; any other value opens booking with this row's
        // index as the seat type position.
        if (dBean.getSeatlist().get(position).getSeatState() != 0) {
            // queryKey is forwarded unchanged from the incoming Intent and is null if the caller
            // did not send one.
            startActivity(new Intent(this, TrainBookActivity.class).putExtra("dBean", dBean).putExtra("seattypeposition", position)
                    .putExtra("trainDate", trainDate).putExtra("queryKey", getIntent().getStringExtra("queryKey")));
        }
    }
}
