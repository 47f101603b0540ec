/*
 * Shows a paged list of international demand orders fetched from the server, using a
 * SmartRefreshLayout for pull-to-refresh and load-more. Refresh resets pageNum to 1 and replaces
 * the rows, while load-more moves to the next page and appends. Both go through getdatas, whose
 * callback reads mIsLoadMore to pick the branch. The list field is the adapter's own backing list,
 * so it is changed in place and then notifyDataSetChanged is called. Tapping a row opens the
 * detail screen with that row's order number.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.personalcenter.adapter.PlaneInterSheetListAdapter;
import com.velratro.tmc.personalcenter.bean.PlaneInternetSheetBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlaneInterSheetListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private ListView listView;
    private EmptyView emptyView;
    private PlaneInterSheetListAdapter adapter;
    /**
     * Shared with the adapter: it is cleared and refilled in place, never replaced, so the adapter
     * keeps seeing the current rows.
     */
    private List<PlaneInternetSheetBean.ListBean> list;
    private PlaneInternetSheetBean sheetBean;
    /**
     * Set by the last refresh or load-more handler and read later in the response callback to
     * choose between appending and replacing.
     */
    private boolean mIsLoadMore = false;
    private SmartRefreshLayout refreshLayout;
    private boolean mIsFirst = false;
    /**
     * 1-based page sent as "pagenum"; onRefresh resets it to 1 and onLoadMore increments it before
     * each request.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        listView = findViewById(R.id.inter_sheet_listView);
        emptyView = findViewById(R.id.internet_order_list_empty);
        refreshLayout = findViewById(R.id.plane_internet_list_refresh);
    }

    @Override
    protected void setViews() {
        list = new ArrayList<>();
        adapter = new PlaneInterSheetListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_plane_inter_sheet_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void getData() {
        // Only this entry point checks connectivity; onRefresh and onLoadMore call getdatas
        // directly.
        if (DeviceUtils.isNetworkConnected(context)) {
            emptyView.setVisibility(View.GONE);
            getdatas();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTvDesc("网络不给力，请检查您的网络");
        }
    }

    private void getdatas() {
        Map<String, String> map = new LinkedHashMap<>();
        // Company and user ids come from the UserBean stored by SpUtil, so a logged-in user must
        // already be saved.
        UserBean userBean = SpUtil.getObject(context, UserBean.class);
        map.put("cid", String.valueOf(userBean.getCompanyid()));
        map.put("loginuserid", String.valueOf(userBean.getId()));
        map.put("pagenum", pageNum + "");
        map.put("pagesize", "");
        RetrofitUtil.getInternetSheetList(this, AppUtils.getJson(map), PlaneInternetSheetBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int errCode, String errMsg, Object data) {
                if (errCode == 200) {
                    // The raw data field is compared with the literal text "null" before data is
                    // cast, and this counts as an empty result.
                    if (bean.getData().equals("null")) {
                        finishEmpty();
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setTvDesc("暂无国际需求单~~");
                        return true;
                    } else {
                        sheetBean = (PlaneInternetSheetBean) data;
                        if (sheetBean != null && sheetBean.getList().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            if (mIsLoadMore) {
                                // The third argument marks no more data when the server reports no
                                // next page. For example, load-more to page 2 with hasNextPage
                                // false appends the rows and disables further load-more.
                                refreshLayout.finishLoadMore(200, true, !sheetBean.isHasNextPage());
                            } else {
                                refreshLayout.finishRefresh(200, true);
                                // A refresh must reset the no-more-data flag itself, because an
                                // earlier load-more may have set it.
                                refreshLayout.setNoMoreData(!sheetBean.isHasNextPage());
                                // Old rows are cleared only on refresh, so that page 1 replaces
                                // them rather than being added after them.
                                list.clear();
                            }
                            list.addAll(sheetBean.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            finishEmpty();
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setTvDesc("暂无国际需求单~~");
                        }
                    }
                } else {
                    // Non-200 codes and transport failures are handled the same way, through
                    // MUtils.setErrorState.
                    MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable t) {
                MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                return true;
            }
        });
    }

    // 空页：结束刷新或加载更多，刷新时清掉旧的列表
    private void finishEmpty() {
        if (mIsLoadMore) {
            // An empty page during load-more finishes with noMoreData true, which stops further
            // load-more requests; existing rows are kept.
            refreshLayout.finishLoadMore(200, true, true);
        } else {
            refreshLayout.finishRefresh(200, true);
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(PlaneInterSheetListActivity.this, PlaneInterSheetDetailActivity.class);
        // No header views are added here, so position indexes list directly.
        intent.putExtra("orderno", list.get(position).getOrderno());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getdatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        mIsLoadMore = true;
        // mIsFirst is set to true on both refresh and load-more; it is passed to
        // MUtils.setErrorState.
        mIsFirst = true;
        getdatas();
    }
}
