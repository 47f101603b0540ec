/*
 * Lets the user pick a cost center from a paged, keyword-filtered server list for the logged-in
 * user's company and hands the choice back to the calling screen. initDatas reads the caller's row
 * index and creates the list and adapter, and initViews binds them to the inherited list view.
 * getList sends the company id, keyword and page number, then replaces the rows on a refresh or
 * appends them on a load-more. A row tap returns its name and id together with the caller's row
 * index under result code 20.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velratro.tmc.R;
import com.velratro.tmc.bean.CostCenterBean;
import com.velratro.tmc.common.adapter.CostCenterAdapter;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.LogFactory;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CostCenterActivity extends BaseProjectCostCenterActivity implements AdapterView.OnItemClickListener {
    private CostCenterAdapter adapter;
    private List<CostCenterBean.ListBean> list;
    private String tag = "CostCenterActivity";
    private CostCenterBean cb;
    private int costPosition;//这个是在项目活动页面 里面的成本中心列表 选择成本 中心的时候用到 判断是从哪一行 选择的成本

    @Override
    protected void initDatas() {
        // Defaults to 0 when the caller passes no index, so the result then points at the caller's
        // first row.
        costPosition = getIntent().getIntExtra("costPosition", 0);

        list = new ArrayList<>();
        // The adapter shares this exact list instance; getList only clears and adds to it and
        // never reassigns it, so notifyDataSetChanged sees every change.
        adapter = new CostCenterAdapter(this, list, R.layout.item_project_costcenter_select);
    }

    @Override
    protected void initViews() {
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void getList() {
        // A LinkedHashMap keeps the three keys in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cid", String.valueOf(SpUtil.getObject(context, UserBean.class).getCompanyid()));
        map.put("keyword", keyword);
        map.put("pagenum", pageNum + "");

        RetrofitUtil.getCostCenter(this, AppUtils.getJson(map), CostCenterBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int errcode, String errmsg, Object body) {
                // Only errcode 200 counts as success; any other code gets the same error handling
                // as a network failure in onFailed.
                if (errcode == 200) {
                    cb = ((CostCenterBean) body);
                    if (cb != null && cb.getList().size() > 0) {
                        emptyView.setVisibility(View.GONE);

                        if (mIsLoadMore) {
                            // On load-more the page is appended. The last argument marks no more
                            // data once the server reports no next page.
                            refreshLayout.finishLoadMore(200, true, !cb.isHasNextPage());
                        } else {
                            refreshLayout.finishRefresh(200, true);
                            refreshLayout.setNoMoreData(!cb.isHasNextPage());
                            // A refresh clears the old rows before adding, so page one replaces
                            // the list instead of being appended to it.
                            list.clear();
                        }
                        list.addAll(cb.getList());
                        adapter.notifyDataSetChanged();
                        LogFactory.d(response.getData());
                    } else if (mIsLoadMore) {
                        refreshLayout.finishLoadMore(200, true, true);
                    } else {
                        refreshLayout.finishRefresh(200, true);
                        list.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setTvDesc("暂无成本中心");
                    }
                } else {
                    MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                return true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes straight into the list, which holds the same rows as the adapter.
        intent.putExtra("name", list.get(position).getName());
        intent.putExtra("id", list.get(position).getId());
        intent.putExtra("costPosition", costPosition);
        setResult(20, intent);
        finish();
    }
}
