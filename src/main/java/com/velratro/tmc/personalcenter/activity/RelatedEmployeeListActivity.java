/*
 * Lets the user pick employees from the company's department tree and link them to the logged-in
 * user with one save request. Each department or search request loads page by page into `lists`,
 * which holds one entry whose department and employee lists are merged across pages. Tapping a
 * department pushes it onto the breadcrumb in `titleLists` and reloads under its id. Tapping an
 * employee toggles it in `choosedPassengerList`, which survives reloads and is shown in a bottom
 * popup. Submitting posts the chosen ids, sets result code 10 and finishes.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.common.adapter.DeptTitleAdapter;
import com.velratro.tmc.common.adapter.PsgChosedListViewAdapter;
import com.velratro.tmc.common.bean.DeptTitleBean;
import com.velratro.tmc.common.bean.PassengerNewBean;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.personalcenter.adapter.RelatedEmployeeAdapter;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DeviceUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SoftHideKeyBoardUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.MyListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RelatedEmployeeListActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener, DeptTitleAdapter.OnTitleItemClickListener ,View.OnKeyListener{


    private EmptyView emptyView;
    private ListView refreshListView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView titleRecyclerView;
    private EditText etSearch;
    private List<PassengerNewBean.ListBean> lists;
    private ArrayList<UserBean> choosedPassengerList;
    private TextView tvSubmit;
    private PsgChosedListViewAdapter selectedAdapter;
    private TextView tvSelectedNum;
    private LinearLayout llDialog;
    private LinearLayout llBottom;
    private LinearLayout llSelectedBottom;
    private RelatedEmployeeAdapter passengerAdapter;
    private DeptTitleAdapter deptTitleAdapter;
    private PopupWindow popupWindow;
    private List<DeptTitleBean> titleLists;
    /**
     * Page to request next; refresh, drill-down, breadcrumb jumps and searches reset it to 1, and
     * load-more increments it.
     */
    private int pagenum = 1;
    private int pagesize = 10;
    /**
     * When true, the response is appended to `lists` and the load-more animation is finished. When
     * false, `lists` is cleared first and the refresh animation is finished instead.
     */
    private boolean mIsLoadMore = false;
    /**
     * Stays false for the automatic first load in onCreate and becomes true once the user
     * refreshes or loads more; it is only passed on to MUtils.setErrorState.
     */
    private boolean mIsFirst = false;
    /**
     * Department whose children are listed; 0 is the company root, which is also the id given to
     * the first breadcrumb entry.
     */
    private int pid = 0;
    /**
     * Set only when Enter is pressed in the search box, and then sent with every later request,
     * including drill-downs.
     */
    private String keyword = "";
    private int MAX_CHOSE = 30;
    private int psgSize;
    /**
     * Remaining selection limit for this screen, e.g. an incoming count of 12 allows 18 more
     * picks.
     */
    private int onlyCanChoseCount;

    private static final int MESSAGE_REQUEST =3;
    /**
     * Holds the activity only weakly, so a queued reload message does not keep a destroyed
     * activity reachable.
     */
    private static class MyHandler extends Handler{
        private WeakReference<RelatedEmployeeListActivity> reference;

        public MyHandler(RelatedEmployeeListActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity has already been collected, so the message is dropped.
            if (reference.get() == null){
                return;
            }

            // Performs the same reset as a department drill-down: empty the list, rebind the
            // adapter, go to page 1 in replace mode, then request using the `pid` the caller
            // already set.
            if (msg.what== MESSAGE_REQUEST){
                reference.get().lists.clear();
                reference.get().passengerAdapter.refreshDatas(reference.get().lists);
                reference.get().refreshListView.setAdapter(reference.get().passengerAdapter);
                reference.get().pagenum = 1;
                reference.get().mIsLoadMore = false;
                reference.get().getRequestDatas();
            }
        }
    }
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_employee_list);
        // Keeps the keyboard hidden when the screen opens, even though the search box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: the limit is read first, views must be found before adapters bind to
        // them, and listeners reference both.
        dealIntent();
        iniViews();
        iniAdapter();
        iniListener();

        // The first load happens only when online; otherwise the empty view explains why and
        // pull-to-refresh is the way to retry.
        if (DeviceUtils.isNetworkConnected(this)) {
            emptyView.setVisibility(View.GONE);
            getRequestDatas();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTvDesc("网络不给力，请检查您的网络");
        }
    }


    private void dealIntent(){
        psgSize = getIntent().getIntExtra("count",0);
        onlyCanChoseCount = MAX_CHOSE -psgSize; // 表示总共还可以再选择多少
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending breadcrumb reload and cancels the save request registered under the
        // tag set in saveRelatedContactDatas, so neither callback runs against a finished
        // activity.
        handler.removeMessages(MESSAGE_REQUEST);
        handler = null;
        ApiCancleManager.getInstance().cancel("saveRelatedDatas");
    }


    private void iniViews() {
        etSearch = findViewById(R.id.et_psg_list_search);
        refreshLayout = findViewById(R.id.lv_passenger_new_list_refresh);
        refreshListView = findViewById(R.id.lv_passenger_new_list);
        titleRecyclerView = findViewById(R.id.passenger_deptname_horizontal_rv);
        emptyView = findViewById(R.id.empty_view);
        llSelectedBottom = findViewById(R.id.ll_person_click_show_dialog);
        tvSelectedNum = findViewById(R.id.selected_person_num);
        tvSubmit = findViewById(R.id.psg_list_sure);
        llBottom = findViewById(R.id.ll_Bg);
        // Both `llSelectedBottom` and `llDialog` are bound to the same view; its click opens the
        // selected-employees popup.
        llDialog = findViewById(R.id.ll_person_click_show_dialog);

        llDialog.setOnClickListener(RelatedEmployeeListActivity.this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        etSearch.setOnClickListener(this);
        etSearch.setOnKeyListener(this);
        tvSubmit.setOnClickListener(this);
    }

    private void iniAdapter() {
        // These lists are passed to the adapters by reference, so later in-place changes followed
        // by notifyDataSetChanged are what update the screen.
        lists = new ArrayList<>();
        choosedPassengerList = new ArrayList<>();

        passengerAdapter = new RelatedEmployeeAdapter(RelatedEmployeeListActivity.this, lists);
        refreshListView.setAdapter(passengerAdapter);

        // Not attached to any view until showPersonSelectedDialog sets it on the popup's list.
        selectedAdapter = new PsgChosedListViewAdapter(RelatedEmployeeListActivity.this, choosedPassengerList);

        titleLists = new ArrayList<>();
        // The breadcrumb adapter is only set on the RecyclerView once the first response adds the
        // company entry.
        deptTitleAdapter = new DeptTitleAdapter(RelatedEmployeeListActivity.this, titleLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RelatedEmployeeListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(layoutManager);
        deptTitleAdapter.setOnTitleItemClickListener(RelatedEmployeeListActivity.this);

        selectedAdapter.setOnEditClickListener(new PsgChosedListViewAdapter.OnEditClickListener() {
            @Override
            public void editClick(int position) {
                Intent intent = new Intent(RelatedEmployeeListActivity.this, EditEmployeeInfoActivity.class);
                // Passes the chosen UserBean under the key "bean"; the bean sits at the same index
                // in `choosedPassengerList` as in the selected adapter.
                intent.putExtra("bean", choosedPassengerList.get(position));
                startActivity(intent);
            }
        });

        tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");

        setSureBg();

    }

    private void iniListener() {
        /**
         * 点击列表item
         */
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are flattened with departments first and employees after them, so the row
                // position is mapped onto one of those two lists.
                if (lists != null && lists.size() > 0) {
                    int departmentSize = lists.get(0).getDepartment().size();
                    // A position below the department count is a department row, e.g. with 3
                    // departments, rows 0 to 2.
                    if (departmentSize > 0 && position <= departmentSize - 1) {
                        PassengerNewBean.ListBean.DepartmentBean departmentBean;
                        departmentBean = lists.get(0).getDepartment().get(position);
                        if (departmentBean.isHasChildDept() || departmentBean.getStaffNum() > 0) {// 有子部门或员工的，则进入下一个列表
                            // Pushes the department onto the breadcrumb and scrolls to it, then
                            // resets paging and reloads under its id.
                            titleLists.add(new DeptTitleBean(departmentBean.getName(), departmentBean.getId()));
                            deptTitleAdapter.refreshTitleDatas(titleLists);
                            titleRecyclerView.setAdapter(deptTitleAdapter);
                            titleRecyclerView.scrollToPosition(titleLists.size() - 1);
                            pid = departmentBean.getId();
                            lists.clear();
                            passengerAdapter.refreshDatas(lists);
                            refreshListView.setAdapter(passengerAdapter);
                            pagenum = 1;
                            mIsLoadMore = false;
                            getRequestDatas();
                        }
                    // 点击的是员工
                    } else {
                        // Turns the row position into an employee index, e.g. with 3 departments,
                        // row 4 becomes employee 1.
                        if (departmentSize != 0) {
                            position = position - departmentSize;
                        }
                        if (lists.get(0).getEmployee() != null && lists.get(0).getEmployee().size() > 0) {
                            UserBean employeeBean = lists.get(0).getEmployee().get(position);
                            // conCantEmpid 不为0的员工不可选中
                            if(employeeBean.getConCantEmpid()!=0){
                                return;
                            }


                            //超过上限判断
                            if (choosedPassengerList.size() == onlyCanChoseCount && !employeeBean.isChecked()) {
                                DialogUtil.showDialog(RelatedEmployeeListActivity.this, "温馨提示",
                                        "确定",
                                        "",
                                        "最多关联" + MAX_CHOSE + "位员工", null);
                                return;
                            }

                            // The bean's checked flag is toggled first, and it then decides
                            // whether the bean is added or removed; removal matches through
                            // UserBean.equals.
                            employeeBean.setChecked(!employeeBean.isChecked());

                            if (employeeBean.isChecked()) {
                                choosedPassengerList.add(employeeBean);
                            } else {

                                choosedPassengerList.remove(employeeBean);

                            }
                            passengerAdapter.notifyDataSetChanged();
                            selectedAdapter.notifyDataSetChanged();
                            tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
                            setSureBg();
                        }
                    }
                }
            }
        });
        /**
         * 监听软键盘上升和下降
         */
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyBoardUp() {
                llBottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardDown() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person_click_show_dialog://选择员工的可点击的bottom
                // The popup opens and the submit request is sent only when at least one employee
                // is chosen.
                if (choosedPassengerList.size() > 0) {
                    showPersonSelectedDialog(RelatedEmployeeListActivity.this, selectedAdapter);
                }
                break;
            case R.id.psg_list_sure://关联员工
                if (choosedPassengerList.size() > 0) {
                    saveRelatedContactDatas();
                }
                break;
        }
    }

    /**
     * 保存
     */
    private void saveRelatedContactDatas() {
        Map<String, String> map = new HashMap<>();
        // Builds the JSON body from the stored user's id and the chosen ids formatted by
        // AppUtils.getRelatedIdsParam, and signs it with CommonRequestParams.getSign. The tag lets
        // onDestroy cancel the request.
        map.put("loginid", String.valueOf(SpUtil.getObject(this, UserBean.class).getId()));
        map.put("empids", AppUtils.getRelatedIdsParam(choosedPassengerList));
        String params = AppUtils.dataToJson(map);
        RxRetrofitManager.getInstance().setTag("saveRelatedDatas")
                .getApiService().saveRelatedContactDatas(
                        params,
                        "xinglvand",
                        CommonRequestParams.getSign(params))
                .compose(RxTransformer.<BaseResponseBean>transformer())
                .subscribe(new RxObserver<BaseResponseBean>(this, false) {
                    @Override
                    public void onSuccess(BaseResponseBean bean) {
                        ToastUtils.showTextToast(bean.getMsg());
                        // 关联成功后，设置结果并返回上一页面
                        Intent intent = new Intent();
                        // Result code 10 with an empty intent tells the caller the link was saved.
                        setResult(10,intent);
                        RelatedEmployeeListActivity.this.finish();
                    }
                });
    }

    /**
     * 获取员工列表
     */
    private void getRequestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(SpUtil.getObject(this, UserBean.class).getCompanyid()));
        map.put("pid", String.valueOf(pid));
        map.put("pagenum", String.valueOf(pagenum));
        map.put("pagesize", String.valueOf(pagesize));
        map.put("keyword", keyword);
        RetrofitUtil.getPassengerAndDept(
                RelatedEmployeeListActivity.this, AppUtils.getJson(map),
                PassengerNewBean.class,
                new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean outerBean, int errorCode, String msg, Object data) {
                        // Only code 200 is handled as data; every other code and every failure
                        // goes to MUtils.setErrorState with the current paging flags.
                        if (errorCode == 200) {
                            PassengerNewBean passengerNewBean = (PassengerNewBean) data;
                            if (passengerNewBean != null) {
                                emptyView.setVisibility(View.GONE);

                                if (mIsLoadMore) {
                                    // The third argument marks that there is no more data when the
                                    // server reports no next page, which stops further load-more.
                                    refreshLayout.finishLoadMore(200, true, !passengerNewBean.isHasNextPage());
                                } else {
                                    refreshLayout.finishRefresh(200, true);
                                    refreshLayout.setNoMoreData(!passengerNewBean.isHasNextPage());
                                    // On a refresh or a new query the old rows are dropped, so the
                                    // branch below always takes the "first page" path.
                                    lists.clear();
                                }

                                // A non-empty list here means a load-more page. Its departments
                                // are appended as they are, and its employees are appended after
                                // dropping ids already listed, e.g. existing ids {5, 7} plus a
                                // page of {7, 9} adds only 9.
                                if (lists.size() > 0) {
                                    lists.get(0).getDepartment().addAll(passengerNewBean.getList().get(0).getDepartment());

                                    List<UserBean> newEmployeeBeanList = passengerNewBean.getList().get(0).getEmployee();
                                    List<UserBean> employeeBeanList = lists.get(0).getEmployee();

                                    for (Iterator<UserBean> newIter = newEmployeeBeanList.iterator(); newIter.hasNext();){
                                        UserBean newEmployeeBean = newIter.next();
                                        for (Iterator<UserBean> iter = employeeBeanList.iterator(); iter.hasNext();){
                                            UserBean employeeBean = iter.next();
                                            if (newEmployeeBean.getId() == employeeBean.getId()){
                                                newIter.remove();
                                            }
                                        }
                                    }
                                    lists.get(0).getEmployee().addAll(newEmployeeBeanList);
                                } else {
                                    // The first page's list entries are adopted as they are,
                                    // making entry 0 the merged container for later pages.
                                    lists.addAll(passengerNewBean.getList());
                                }

                                // Re-marks any employee equal to a chosen one, so selections made
                                // in other departments or before a reload show as checked.
                                initList(lists);

                                passengerAdapter.notifyDataSetChanged();
                                selectedAdapter.notifyDataSetChanged();
                                // The company root crumb is added only once, from the first
                                // successful response, with pid 0.
                                if (titleLists.size() == 0) {
                                    titleLists.add(0, new DeptTitleBean(lists.get(0).getCompanyname(), 0));
                                    deptTitleAdapter.refreshTitleDatas(titleLists);
                                    titleRecyclerView.setAdapter(deptTitleAdapter);
                                }
                            } else {
                                // A 200 response with no data shows the "no search results" text.
                                setEmptyVisible(3);
                            }
                        } else {
                            MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                        }
                        return true;
                    }

                    @Override
                    public boolean onFailed(Throwable e) {
                        MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                        return true;
                    }
                });
    }

    /**
     * 列表项设置默认选择值
     */
    private void initList(List<PassengerNewBean.ListBean> listBeen) {
        List<UserBean> users = listBeen.get(0).getEmployee();
        for (int i = 0; i < users.size(); i++) {
            for (int j = 0; j < choosedPassengerList.size(); j++) {
                if (users.get(i).equals(choosedPassengerList.get(j))) {
                    users.get(i).setChecked(true);
                }
            }
        }
    }

    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the first page of the current department and keyword, replacing the list.
        pagenum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestDatas();
    }

    //加载
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the next page in append mode; the merge in getRequestDatas removes employees
        // already shown.
        pagenum += 1;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestDatas();
    }

    @Override
    public void onItemClickListener(View view, DeptTitleBean bean, int position) {
        // Tapping the crumb already at the end does nothing.
        if (titleLists.size() == position + 1) return;
        // Walks from the end so each removal leaves the lower, still unvisited indices unchanged,
        // e.g. crumbs [Company, A, B] with index 0 tapped removes B and then A.
        for (int i = titleLists.size()-1; i >=0; i--) {
            if(i>position){
                titleLists.remove(i);
            }
        }
        deptTitleAdapter.refreshTitleDatas(titleLists);
        titleRecyclerView.setAdapter(deptTitleAdapter);
        titleRecyclerView.scrollToPosition(titleLists.size()-1);
        pid = bean.getTitlePid();
        // The reload is posted through the handler rather than called directly, so it runs after
        // this click callback returns.
        handler.sendEmptyMessage(MESSAGE_REQUEST);

    }

    /**
     * Type 1 is the offline text, 2 is a load failure and 3 is no results; any other value shows
     * the view with its current text.
     */
    private void setEmptyVisible(int type) {
        if (type == 1) {
            emptyView.setTvDesc("网络不给力，请检查您的网络");
        } else if (type == 2) {
            emptyView.setTvDesc("数据加载失败");
        } else if (type == 3) {
            emptyView.setTvDesc("暂无搜索结果~~");
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setSureBg() {
        // The submit button is shown active with the theme submit color whenever something is
        // chosen, and grey otherwise; the text stays white in both cases.
        if (choosedPassengerList.size() > 0) {
            tvSubmit.setBackgroundColor(Utils.getColor(R.color.btnSubmit));
            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
        }
    }


    /**
     * 已选员工列表Dialog
     */
    public void showPersonSelectedDialog(final Context context, final PsgChosedListViewAdapter adapter) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_person_selected_dialog, null);
        // A new popup is built on each call, and the window is dimmed until the dismiss listener
        // restores it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        final Window window = DialogUtil.dimWindows(context);

        TextView clearTv = inflate.findViewById(R.id.clear_person_selected_list_tv);
        ListView selectedListView = inflate.findViewById(R.id.lv_selected_person);
        ViewGroup.LayoutParams layoutParams = selectedListView.getLayoutParams();
        // Fixes the list height at 260dp converted to pixels, e.g. 780px at a density of 3.
        layoutParams.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 260f, context.getResources().getDisplayMetrics());
        selectedListView.setLayoutParams(layoutParams);
        //清空列表
        if (choosedPassengerList.size() > 0) {
            clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the selection and unchecks every employee currently loaded, then
                    // refreshes both lists, the counter and the button, and closes the popup.
                    choosedPassengerList.clear();
                    if (lists != null && lists.size() > 0) {
                        for (int i = 0; i < lists.get(0).getEmployee().size(); i++) {
                            lists.get(0).getEmployee().get(i).setChecked(false);
                        }
                    }
                    selectedAdapter.notifyDataSetChanged();
                    passengerAdapter.notifyDataSetChanged();
                    tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
                    setSureBg();
                    popupWindow.dismiss();
                }
            });
        }
        //在已选人员列表界面，取消对某个人的选择，即将该人移除列表，并取消item点中状态
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (choosedPassengerList != null && choosedPassengerList.size() > 0) {
                    // The chosen bean may be a different object from the listed one after a
                    // reload, so the listed copy is found with indexOf, which uses equals, and
                    // unchecked too.
                    UserBean bean = choosedPassengerList.get(position);
                    bean.setChecked(false);
                    if (lists != null && lists.size() > 0) {
                        int index = lists.get(0).getEmployee().indexOf(bean);
                        if (index != -1) {
                            lists.get(0).getEmployee().get(index).setChecked(false);
                        }
                    }
                    choosedPassengerList.remove(position);
                    selectedAdapter.notifyDataSetChanged();
                    passengerAdapter.notifyDataSetChanged();
                    // Closes the popup once the last chosen employee is removed.
                    if (choosedPassengerList.size() < 1) {
                        popupWindow.dismiss();
                    }
                    tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
                    setSureBg();
                }
            }
        });
        // Shown at the bottom of the window that holds `llBottom`.
        popupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);

        selectedListView.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the dimming applied by DialogUtil.dimWindows.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
    }

    /**
     * 输入框监听回车键点击事件
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the key-up of Enter: it saves the typed keyword and reloads page 1 of the
        // current department in replace mode. Returning true consumes that event, and every other
        // key event is passed on.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
            keyword = etSearch.getText().toString();
            pagenum = 1;
            mIsLoadMore = false;
            getRequestDatas();
            return true;
        }
        return false;
    }
}
