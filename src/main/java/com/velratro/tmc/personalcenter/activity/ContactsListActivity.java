/*
 * Shows a paged, keyword-searchable list of contacts for the cached user's company, and supports
 * swipe-to-delete. getRequestDatas reads the shared fields pageNum, keyword and mIsLoadMore to
 * decide which page to fetch and whether to append to lists or replace it. Pull-to-refresh,
 * load-more, the Enter key, two EventBus events and a result from RelatedEmployeeListActivity each
 * adjust those fields and then call it. Tapping a row opens EditEmployeeInfoActivity when the
 * cached user's Addempflage is "1", and EditContactsActivity otherwise. EventBus registration in
 * initData is paired with unregistering in onDestroy.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velratro.tmc.R;
import com.velratro.tmc.adapter.CommonAdapter;
import com.velratro.tmc.adapter.CommonViewHolder;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.personalcenter.bean.ConstactsListBean;
import com.velratro.tmc.personalcenter.bean.EditContastsEvent;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.SwipeMenuLayout;
import com.velratro.tmc.views.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, View.OnKeyListener {

    private EmptyView emptyView;
    private ListView refreshListView;
    private TitleView titleView;
    private EditText etSearch;
    private SmartRefreshLayout refreshLayout;
    private CommonAdapter<UserBean> commonAdapter;
    /**
     * Backing list shared by the adapter, the delete callback and the request callbacks; its size
     * is sent as "count" to the related-employee screen.
     */
    private List<UserBean> lists;
    /**
     * One-based page index: set back to 1 by refresh, search and the activity result, and
     * increased by load-more.
     */
    private int pageNum = 1;
    /**
     * Changed only by the Enter key, so later refreshes and page loads keep the last search.
     */
    private String keyword = "";
    private boolean mIsLoadMore = false;  // 加载更多
    /**
     * Matched in onActivityResult together with result code 10.
     */
    private static final int RELATED_EMP_REQUEST_CODE = 6;
    /**
     * Set by refresh and load-more, and only passed on to MUtils.setErrorState.
     */
    private boolean mIsFirst = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_list;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.contacts_list_title);
        etSearch = findViewById(R.id.et_contacts_list_search);
        refreshLayout = findViewById(R.id.constacts_list_refresh);
        refreshListView = findViewById(R.id.constacts_refresh_listview);
        emptyView = findViewById(R.id.empty_view);
        // Load-more starts disabled here, even though its listener is attached in initListener.
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void setViews() {
        lists = new ArrayList<>();
        titleView.setMore(R.mipmap.personalcenter_guanlian_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsListActivity.this, RelatedEmployeeListActivity.class);

                // 传入当前联系人数量
                intent.putExtra("count", lists.size());
                startActivityForResult(intent, RELATED_EMP_REQUEST_CODE);
            }
        });

        // Each row reads from lists by position rather than from the userBean argument; both refer
        // to the same list.
        commonAdapter = new CommonAdapter<UserBean>(ContactsListActivity.this, lists, R.layout.item_constacts_persional_list) {
            @Override
            public void convert(CommonViewHolder holder, UserBean userBean, final int position) {
                holder.setText(R.id.constacts_name, lists.get(position).getName());
                holder.setText(R.id.constacts_id_type, lists.get(position).getCertno());
                holder.setText(R.id.constacts_tel, lists.get(position).getMobile());

                // Re-reads the cached user for every row. If it is null, the update icon's
                // visibility is not touched, so a recycled view keeps its last state.
                UserBean mUserBean = SpUtil.getObject(context, UserBean.class);
                if (mUserBean != null) {
                    if ("1".equals(mUserBean.getAddempflage())) {

                        holder.setVisible(R.id.contacts_update_iv, true);

                    } else {
                        holder.setVisible(R.id.contacts_update_iv, false);
                    }

                }
                holder.setOnClickListener(R.id.item_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against a tap arriving after the list has been emptied.
                        if (lists.size() > 0) {
                            UserBean mUserBean = SpUtil.getObject(context, UserBean.class);
                            if (mUserBean == null) {
                                return;
                            }
                            // 是否是管理者
                            if ("1".equals(mUserBean.getAddempflage())) {

                                Intent intent = new Intent(ContactsListActivity.this, EditEmployeeInfoActivity.class);
                                intent.putExtra("bean", lists.get(position));
                                intent.putExtra("newHotel", false);
                                intent.putExtra("fromContactListsPage", true);
                                startActivity(intent);

                            } else {
                                startActivity(new Intent(context, EditContactsActivity.class).putExtra("fromPage", "contacts")
                                        .putExtra("contactsBean", new ConstactsListBean.ListBean(lists.get(position))));
                            }

                        } else {
                            return;
                        }
                    }
                });

                // The delete button sits in the row's swipe menu; the request and list update
                // happen in getDeleteItemDatas.
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDeleteItemDatas(holder, lists, position);
                    }
                });
                // Opens the row's swipe menu with an animation and then redraws the list.
                holder.setOnClickListener(R.id.item_contact_psg_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuLayout) holder.getConvertView()).smoothExpand();
                        commonAdapter.notifyDataSetChanged();
                    }
                });

            }
        };

        refreshListView.setAdapter(commonAdapter);

    }

    /**
     * Sends the contact id together with the cached user's id and company id. On code 200 the menu
     * closes, the contact is removed by object and a toast is shown. On 499 the menu closes and
     * the message is shown with the list unchanged. Any other code leaves the menu open, and a
     * failure only closes it.
     */
    private void getDeleteItemDatas(final CommonViewHolder holder, final List<UserBean> lists, final int position) {
        Map<String, String> params = new HashMap<>();

        UserBean mUserBean = SpUtil.getObject(Utils.getContext(), UserBean.class);
        final UserBean contact = lists.get(position);
        params.put("id", String.valueOf(contact.getId()));
        params.put("loginid", String.valueOf(mUserBean.getId()));
        params.put("companyid", String.valueOf(mUserBean.getCompanyid()));
        RetrofitUtil.getDeleteContacts(context, AppUtils.getJson(params),null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object obj) {
                if (code == 200) {
                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                    // Removing by object rather than by the captured position still removes the
                    // right contact if the list has shifted since the row was bound.
                    lists.remove(contact);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtils.showTextToast(msg);


                } else if (code == 499) {
                    ((SwipeMenuLayout) holder.getConvertView()).quickClose();

                    ToastUtils.showTextToast(msg);
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                ((SwipeMenuLayout) holder.getConvertView()).quickClose();
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        etSearch.setOnKeyListener(this);
        etSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so clicks on the search field do nothing here.
        switch (v.getId()) {
        }
    }

    @Override
    protected void getData() {
        //初始化数据
        if (DeviceUtils.isNetworkConnected(this)) {
            emptyView.setVisibility(View.GONE);
            getRequestDatas();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTvDesc("网络不给力，请检查您的网络");
        }
    }

    private void getRequestDatas() {
        Map<String, String> params = new HashMap<>();
        UserBean mUserBean = SpUtil.getObject(context, UserBean.class);
        params.put("cid", String.valueOf(mUserBean.getCompanyid()));
        params.put("empid",String.valueOf(mUserBean.getId()));
        params.put("pagenum", String.valueOf(pageNum));
        // pagesize is sent as an empty string, so the server decides the page size.
        params.put("pagesize", "");
        params.put("keyword", keyword);

        RetrofitUtil.getContactsList(context, AppUtils.getJson(params), ConstactsListBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object obj) {
                if (code == 200) {
                    final ConstactsListBean constactsListBean = (ConstactsListBean) obj;
                    if (constactsListBean != null && constactsListBean.getList() != null && constactsListBean.getList().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        // Load-more appends and passes !hasNextPage as noMoreData; refresh clears
                        // lists first. Example: page 1 returns 10 contacts with hasNextPage true,
                        // so lists holds 10. Page 2 then returns 5 with hasNextPage false, so
                        // lists holds 15 and the footer shows no more data.
                        if (mIsLoadMore) {
                            refreshLayout.finishLoadMore(200, true, !constactsListBean.isHasNextPage());
                        } else {
                            refreshLayout.finishRefresh(200, true);
                            refreshLayout.setNoMoreData(!constactsListBean.isHasNextPage());
                            lists.clear();

                        }
                        lists.addAll(constactsListBean.getList());
                        commonAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or null result clears lists and shows empty state 3, whichever
                        // mode triggered the request.
                        refreshLayout.finishRefresh(200, true);
                        lists.clear();
                        commonAdapter.notifyDataSetChanged();
                        MUtils.setEmptyVisible(3, emptyView);
                    }

                } else {
                    // Any non-200 code is handled the same way as a network failure below, through
                    // MUtils.setErrorState.
                    MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                }

                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                MUtils.setErrorState(pageNum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                return true;

            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts again from page 1 and replaces the list.
        pageNum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Moves to the next page; the response is appended to lists.
        pageNum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestDatas();
    }

    @Subscribe
    public void onRefreshDatasEvent(OrderEmpEvent event) {
        // pageNum is left unchanged, so the current page is fetched and, because mIsLoadMore is
        // false, replaces the whole list.
        mIsLoadMore = false;
        getRequestDatas();
    }

    @Subscribe
    public void onEditContastsEvent(EditContastsEvent event) {
        // Reuses the order-employee handler; it ignores its event argument, so passing null is
        // harmless.
        onRefreshDatasEvent(null);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key-up, so a single Enter press starts only one search; the keyword is
        // trimmed and paging starts again at page 1.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            keyword = etSearch.getText().toString().trim();
            pageNum = 1;
            mIsLoadMore = false;
            getRequestDatas();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for this request code together with result code 10.
        if (resultCode == 10 && requestCode == RELATED_EMP_REQUEST_CODE) {
            pageNum = 1;
            mIsLoadMore = false;
            getRequestDatas();
        }
    }
}
