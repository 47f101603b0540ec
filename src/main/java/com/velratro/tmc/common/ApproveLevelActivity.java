/*
 * Lets the user pick one or more approval levels from a paged list fetched from the server, then
 * returns the picks to the caller. Preselected levels arrive in one of two forms: as bean objects
 * (approveLists), which are seeded straight into chooseList, or as a comma-separated id string,
 * which is matched against each page as it loads. chooseList holds the running selection across
 * every loaded page, while groupList holds only the rows on screen. The adapter's check callback
 * keeps the two in step. Refresh and load-more share one request method, told apart by mIsLoadMore
 * and pagenum.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.adapter.ApproveLevelEmpAdapter;
import com.velratro.tmc.common.bean.ApproveLevelEmpBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproveLevelActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    private LinearLayout sumit;

    /**
     * Rows currently on screen; the adapter holds this same list, so it is cleared on refresh and
     * appended to on load-more rather than replaced.
     */
    private List<ApproveLevelEmpBean.ListBean> groupList;
    private ApproveLevelEmpAdapter adapter;
    /**
     * Raw id string from the caller and its split form; each entry of approveIds is blanked once a
     * row with that id has been matched.
     */
    private String approveids;
    private String[] approveIds;
    private List<ApproveLevelEmpBean.ListBean> approveLists;
    private EmptyView emptyView;

    private int pagenum = 1;
    private int pagesize = 10;
    /**
     * Tells the shared response handler whether to append a page or replace the list, and whether
     * to step pagenum back after a failure.
     */
    private boolean mIsLoadMore = false;
    private boolean mIsFirst = false;
    private String selectedName = "";
    private String selectedId = "";
    /**
     * Selection across all pages, including preselected beans that may sit on pages not loaded
     * yet; the confirm button reads only this list.
     */
    private List<ApproveLevelEmpBean.ListBean> chooseList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_level;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Unchecked cast: the caller must pass a serializable List of ListBean, or nothing.
        approveLists = (List<ApproveLevelEmpBean.ListBean>) intent.getSerializableExtra("approveLists");
        approveids = intent.getStringExtra("approveIds");
        // Split only when the string is non-empty; the response handler checks the same string
        // before calling setCheckedByIds, so a null approveIds is never walked.
        if (!TextUtils.isEmpty(approveids)) {
            approveIds = approveids.split(",");
        }
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.approve_level_list_refresh);
        expandableListView = findViewById(R.id.approve_level_expandable_listview);
        sumit = findViewById(R.id.approve_level_sure);
        emptyView = findViewById(R.id.empty_view);
        sumit.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void setViews() {
        groupList = new ArrayList<>();
        chooseList = new ArrayList<>();
        adapter = new ApproveLevelEmpAdapter(context, groupList);
        expandableListView.setAdapter(adapter);
        // Must run after chooseList is created; seeded beans are marked checked here so
        // setSelectedStatus can mark the matching rows as pages arrive.
        initChoosedList();
    }

    private void initChoosedList() {
        if (approveLists != null && approveLists.size() > 0) {
            for (ApproveLevelEmpBean.ListBean listBean : approveLists) {
                listBean.setChecked(true);
                chooseList.add(listBean);
            }
        }
    }

    @Override
    protected void initListener() {
        // Unchecking a row just drops it from chooseList. Checking a row whose id is 0 first
        // clears every check on screen and the whole chooseList, so it becomes the sole pick.
        // Checking any other row unchecks the first row of the list and removes it from
        // chooseList. Example: rows 0, 5 and 7 with 0 checked; tapping 7 leaves only 7 in
        // chooseList.
        adapter.setOnCheckedClickListener((int position) -> {
            ApproveLevelEmpBean.ListBean bean = groupList.get(position);
            if (bean.isChecked()) {
                bean.setChecked(false);
            } else {
                // an item with id 0 excludes all other selections
                if (bean.getId() == 0) {
                    for (ApproveLevelEmpBean.ListBean b : groupList) {
                        b.setChecked(false);
                    }
                    chooseList.clear();
                    bean.setChecked(true);
                } else {
                    bean.setChecked(true);
                    if (groupList.get(0).isChecked()) {
                        groupList.get(0).setChecked(false);
                        chooseList.remove(groupList.get(0));
                    }
                }
            }
            // The final add or remove is done once here for every branch, after the exclusivity
            // cleanup above.
            if (bean.isChecked()) {
                chooseList.add(bean);
            } else {
                chooseList.remove(bean);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void getData() {
        getRequestDatas();
    }

    private void getRequestDatas() {
        Map<String, String> map = new HashMap<>();
        // Company id is read from the UserBean saved through SpUtil.
        map.put("cid", String.valueOf(SpUtil.getObject(context, UserBean.class).getCompanyid()));
        map.put("pagenum", String.valueOf(pagenum));
        map.put("pagesize", String.valueOf(pagesize));
        RetrofitUtil.getEmpApproveLevel(context, AppUtils.getJson(map), ApproveLevelEmpBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean ro, int code, String msg, Object data) {
                if (code == 200) {
                    ApproveLevelEmpBean bean = (ApproveLevelEmpBean) data;

                    if (bean != null) {
                        if (mIsLoadMore) {
                            // A 200 ms delay, a success flag, and the no-more-data flag taken from
                            // hasNextPage, so the footer stops offering further pages.
                            refreshLayout.finishLoadMore(200, true, !bean.isHasNextPage());
                        } else {
                            refreshLayout.finishRefresh(200, true);
                            refreshLayout.setNoMoreData(!bean.isHasNextPage());
                            // Refresh replaces the rows; load-more skips this and only appends.
                            groupList.clear();
                        }
                        groupList.addAll(bean.getList());

                        // Re-mark rows that equal beans already chosen, then rows whose id is in
                        // the caller's id list, so the selection shows again after a refresh and
                        // on newly appended pages.
                        setSelectedStatus(groupList);
                        if (!TextUtils.isEmpty(approveids)) {
                            setCheckedByIds(groupList);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                    }
                } else {
                    // Undo the increment made in onLoadMore, so the next load-more asks for the
                    // same page again.
                    if (mIsLoadMore) {
                        pagenum--;
                    }
                    MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                }

                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                if (mIsLoadMore) {
                    pagenum--;
                }
                MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);

                return true;
            }
        });
    }

    /**
     * Matching relies on ListBean.equals and costs rows times chosen comparisons.
     */
    private void setSelectedStatus(List<ApproveLevelEmpBean.ListBean> groupList) {
        for (int i = 0; i < groupList.size(); i++) {
            for (int j = 0; j < chooseList.size(); j++) {
                if (groupList.get(i).equals(chooseList.get(j))) {
                    groupList.get(i).setChecked(true);
                }
            }
        }
    }

    /**
     * For each caller id, finds the rows with that id, checks them and adds them to chooseList
     * only once. The id entry is then blanked so no later page or refresh matches it again.
     * Example: ids "3,8" with 3 on page 1 leave only 8 to be matched on later pages.
     */
    private void setCheckedByIds(List<ApproveLevelEmpBean.ListBean> groupList) {
        for (int i = 0; i < approveIds.length; i++) {
            for (int j = 0; j < groupList.size(); j++) {
                if (approveIds[i].equals(String.valueOf(groupList.get(j).getId()))) {
                    groupList.get(j).setChecked(true);
                    if (!chooseList.contains(groupList.get(j))) chooseList.add(groupList.get(j));
                    approveIds[i] = "";
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_level_sure:
                selectedName = "";
                selectedId = "";
                // Walks chooseList rather than groupList so picks on pages not loaded yet are
                // included; only beans still checked count. Names and ids are joined with commas.
                // Example: A (id 2) and B (id 5) give the name "A,B" once the trailing comma is
                // cut below.
                List<ApproveLevelEmpBean.ListBean> selectedList = new ArrayList<>();

                if (chooseList != null) {//含尚未加载的页上已选的级别
                    for (ApproveLevelEmpBean.ListBean bean : chooseList) {
                        if (bean.isChecked()) {
                            selectedName += (bean.getName() + ",");
                            selectedId += (bean.getId() + ",");
                            selectedList.add(bean);
                        }
                    }
                }

                // With nothing selected the click does nothing and the screen stays open.
                if (!TextUtils.isEmpty(selectedName) && !TextUtils.isEmpty(selectedId)) {
                    selectedName = selectedName.substring(0, selectedName.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("approveId", selectedId);
                    intent.putExtra("approveName", selectedName);
                    intent.putExtra("selectedList", (Serializable) selectedList);
                    setResult(59, intent);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and replaces the list; mIsFirst is handed to
        // MUtils.setErrorState when a request fails.
        pagenum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; a failed response steps it back.
        pagenum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestDatas();
    }

}
