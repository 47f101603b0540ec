/*
 * Lets the user drill down through the company's department tree and pick one department,
 * returning its name and id under result code 59. The content list shows the children of the
 * current pid, starting at 0 for the top level. A horizontal breadcrumb in titleLists records the
 * path taken. Tapping a department with a nonzero num pushes a breadcrumb and reloads, while
 * tapping one with num 0 returns it at once. Tapping an earlier breadcrumb cuts the path back and
 * reloads through the handler. Alternatively, the user can check one row and confirm with the
 * submit button.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.adapter.DeptTitleAdapter;
import com.velratro.tmc.common.adapter.DeptnameAdapter;
import com.velratro.tmc.common.bean.DeptTitleBean;
import com.velratro.tmc.common.bean.DeptnameBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptnameActivity extends BaseActivity implements DeptnameAdapter.OnMyItemClickListener
        , DeptTitleAdapter.OnTitleItemClickListener {
    private TitleView titleView;
    private RecyclerView titleRecyclerView;
    private RecyclerView contentRecyclerView;
    private List<DeptTitleBean> titleLists;//头部list数据
    private DeptTitleAdapter deptTitleAdapter;//头部适配器
    private List<DeptnameBean> deptBeanLists;//内容部分List数据
    private DeptnameAdapter deptnameAdapter;//内容部分适配器
    /**
     * pid is the parent id whose children are listed; 0 asks for the top level, and the root
     * breadcrumb carries 0.
     */
    private int pid = 0;
    private LinearLayout llSubmit;
    /**
     * Holds at most one entry, because onCheckedClick empties it before adding.
     */
    private List<DeptnameBean> chooseLists;//多选框用
    private static final int MESSAGE_REQUEST = 2;
    private MyHandler handler = new MyHandler(this);
    /**
     * A static nested class with only a weak reference, so a queued message does not keep the
     * activity alive. handleMessage returns early once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private WeakReference<DeptnameActivity> reference;

        public MyHandler(DeptnameActivity activity) {
            this.reference = new WeakReference<DeptnameActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null)
                return;
            if (msg.what == MESSAGE_REQUEST) {
                // Clears and rebinds the old level before fetching, so stale rows are not shown
                // while the new level loads.
                reference.get().deptBeanLists.clear();
                reference.get().deptnameAdapter.refreshDatas(reference.get().deptBeanLists);
                reference.get().contentRecyclerView.setAdapter(reference.get().deptnameAdapter);
                reference.get().getDatas();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deptname;
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.company_title);
        titleRecyclerView = findViewById(R.id.deptname_horizontal_rv);
        contentRecyclerView = findViewById(R.id.deptname_vertical_rv);
        llSubmit = findViewById(R.id.dept_checked_sure);
        // Starts with no data; the first successful response fills it.
        deptnameAdapter = new DeptnameAdapter(this, null);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(ll);
    }

    @Override
    protected void initView() {
        getTitleDatas();
        // initListener dereferences both adapters, so it must run after findViews and initView
        // have created them.
        deptTitleAdapter = new DeptTitleAdapter(this, titleLists);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(ll);
    }

    private void getTitleDatas() {
        titleLists = new ArrayList<>();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViews() {
        chooseLists = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        deptnameAdapter.setOnMyItemClickListener(this);
        deptTitleAdapter.setOnTitleItemClickListener(this);
        llSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit button does nothing until a row is checked, then returns that single
                // checked department.
                if (chooseLists != null && chooseLists.size() > 0) {
                    Intent param = new Intent();
                    param.putExtra("deptname", chooseLists.get(0).getData().getName());
                    param.putExtra("deptid", chooseLists.get(0).getData().getId());
                    setResult(59, param);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        getDatas();
    }

    private void getDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(SpUtil.getObject(context, UserBean.class).getCompanyid()));
        map.put("pid", String.valueOf(pid));

        // No bean class is passed; the raw data string is parsed below with Gson.
        RetrofitUtil.getDeptnameByCompany(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int errcode, String errmsg, Object body) {
                // A non-200 code, a literal "null" data string or a failure leaves the current
                // list untouched.
                if (errcode == 200 && !response.getData().equals("null")) {
                    deptBeanLists = new Gson().fromJson(response.getData(), new TypeToken<List<DeptnameBean>>() {
                    }.getType());
                    deptnameAdapter.refreshDatas(deptBeanLists);
                    contentRecyclerView.setAdapter(deptnameAdapter);
                    // Only the first non-empty load seeds the breadcrumb with the company name
                    // from the first row and pid 0, and sets the page title. For example, a
                    // top-level result from company X gives titleLists [X(0)].
                    if (titleLists.size() == 0 && deptBeanLists.size() > 0) {
                        titleLists.add(0, new DeptTitleBean(deptBeanLists.get(0).getCompanyname(), 0));
                        deptTitleAdapter.refreshTitleDatas(titleLists);
                        titleRecyclerView.setAdapter(deptTitleAdapter);
                        titleView.setTitle(deptBeanLists.get(0).getCompanyname());
                    }
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                return false;
            }
        });
    }

    @Override
    public void onItemClick(View view, DeptnameBean deptBean, int position) {

        // A nonzero num drills down: tapping department 12 appends the crumb (name, 12), sets pid
        // to 12, clears the list and fetches the children of 12.
        if (deptBean.getNum() != 0) {
            titleLists.add(new DeptTitleBean(deptBean.getData().getName(), deptBean.getData().getId()));
            deptTitleAdapter.refreshTitleDatas(titleLists);
            titleRecyclerView.setAdapter(deptTitleAdapter);
            titleRecyclerView.scrollToPosition(titleLists.size() - 1);
            pid = deptBean.getData().getId();
            deptBeanLists.clear();
            deptnameAdapter.refreshDatas(deptBeanLists);
            contentRecyclerView.setAdapter(deptnameAdapter);
            getDatas();
        } else {
            // With num 0 the tapped department is returned at once, without using the
            // check-and-submit path.
            Intent param = new Intent();
            param.putExtra("deptname", deptBean.getData().getName());
            param.putExtra("deptid", deptBean.getData().getId());
            setResult(59, param);
            finish();
        }
    }

    @Override
    public void onCheckedClick(List<DeptnameBean> lists, int position) {
        if (lists != null && lists.size() > 0) {
            for (DeptnameBean bean : lists) {
                // Every row is unchecked and chooseLists is emptied, so only the tapped row ends
                // up checked.
                bean.getData().setChecked(false);
                chooseLists.clear();
            }
            lists.get(position).getData().setChecked(true);
            chooseLists.add(lists.get(position));
            deptnameAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClickListener(View view, DeptTitleBean bean, int position) {
        // Tapping the last crumb does nothing. Otherwise every crumb after it is removed, walking
        // backwards so each removal leaves the indexes still to visit unchanged. For example, with
        // the path [Company(0), Sales(5), East(9)], tapping position 1 removes East and reloads
        // with pid 5.
        if (titleLists.size() != position + 1) {
            for (int i = titleLists.size() - 1; i >= 0; i--) {
                if (i > position) {
                    titleLists.remove(i);
                }
            }
            deptTitleAdapter.refreshTitleDatas(titleLists);
            titleRecyclerView.setAdapter(deptTitleAdapter);
            titleRecyclerView.scrollToPosition(titleLists.size() - 1);
            pid = bean.getTitlePid();
            // The reload is posted to the handler rather than run directly.
            handler.sendEmptyMessage(MESSAGE_REQUEST);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reload so it cannot run after the activity is destroyed.
        handler.removeMessages(MESSAGE_REQUEST);
        handler = null;
    }
}
