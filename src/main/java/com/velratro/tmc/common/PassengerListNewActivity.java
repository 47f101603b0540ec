/*
 * Lets the user browse a company's department tree and its employees page by page, search them by
 * keyword, and pick passengers or hotel guests up to a limit, then hands the picks back to the
 * caller. onCreate reads the caller's bundle (source, limit, preselected people), wires views and
 * adapters, then loads the first page for pid 0. Each request sends the current pid, page and
 * keyword, and the response either replaces or extends `lists`, whose first element holds both the
 * departments and the employees that the list view shows. Department taps push a breadcrumb entry
 * and reload, and breadcrumb taps pop entries and reload through the handler.
 * `choosedPassengerList` is shared by the list adapter, the selected-people popup and the counter,
 * and it is returned with result code 10.
 */
package com.velratro.tmc.common;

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
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.common.adapter.DeptTitleAdapter;
import com.velratro.tmc.common.adapter.PassengerNewAdapter;
import com.velratro.tmc.common.adapter.PsgChosedListViewAdapter;
import com.velratro.tmc.common.bean.DeptTitleBean;
import com.velratro.tmc.common.bean.PassengerNewBean;
import com.velratro.tmc.personalcenter.bean.EditContastsEvent;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the refresh and load-more listeners for the SmartRefreshLayout, the breadcrumb click
 * listener and a key listener so the search field can trigger a search on Enter.
 */
public class PassengerListNewActivity extends AppCompatActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, DeptTitleAdapter.OnTitleItemClickListener, View.OnKeyListener {
    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivAddEmployee;
    private TextView tvCancle;
    private SmartRefreshLayout refreshLayout;
    private ListView refreshListView;
    private EmptyView emptyView;
    private LinearLayout llSelectedBottom;
    private TextView tvSelectedNum, tvSubmit;
    /**
     * Holds the server result; all code reads only element 0, whose department list is shown first
     * in the list view and whose employee list follows it. Load-more pages are merged into element
     * 0 instead of being appended as new elements.
     */
    private List<PassengerNewBean.ListBean> lists;
    private PassengerNewAdapter passengerAdapter;
    private PsgChosedListViewAdapter selectedAdapter;
    private LinearLayout llDialog, llBottom;
    private PopupWindow popupWindow;
    private RecyclerView titleRecyclerView;
    /**
     * Breadcrumb of the department path; index 0 is the company entry with pid 0, added after the
     * first successful response.
     */
    private List<DeptTitleBean> titleLists;
    private DeptTitleAdapter deptTitleAdapter;

    /**
     * 1-based page index; incremented by onLoadMore and decremented again when a load-more request
     * fails, so the same page is retried.
     */
    private int pagenum = 1;
    private int pagesize = 10;
    /**
     * Decides how a response is applied: true merges into the loaded data, false clears it and
     * replaces it.
     */
    private boolean mIsLoadMore = false;
    @SuppressWarnings("all")
    private boolean mIsFirst = false;
    /**
     * Id of the department whose contents are requested; 0 requests the company root.
     */
    private int pid = 0;                                                           //公司的pid为0
    private String keyword = "";
    /**
     * People currently selected; the same list object is given to the selected-people adapter and
     * returned under "psgs".
     */
    private ArrayList<UserBean> choosedPassengerList;
    private boolean isSingleChose = false;                                         //是否单选
    private String fromFlag = "";                                                   //来源: air/train/hotel
    private boolean chuchaiNum;                                                     //是否不限制数量
    private List<UserBean> commonPsgsLists;                                         //常用联系人集合
    /**
     * Replaced in dealIntent from the bundle; in the non-hotel flows it only limits adding when
     * chuchaiNum is false.
     */
    private int MAX_CHOSE = 5;                                                      //最多可选人数,默认5
    private int allowAddNum;                                                       //在航班上最多可添加的乘机人数
    /**
     * Compared as strings of employee ids in single-choose mode to reject a guest who is already
     * chosen.
     */
    private String[] selectedIds;                                                   //已选入住人的id
    private int trainAllowAddNum;                                               //在火车票上最多可添加的乘机人数

    private static final int MESSAGE_REQUEST = 3;
    /**
     * Reloads after a breadcrumb tap are posted here rather than run directly; onDestroy removes
     * pending messages.
     */
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_list_new);
        // The screen opens on a search field, so the keyboard is kept hidden until the user taps
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration for the edit and delete events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // dealIntent must run before iniAdapter because initChoosedList reads commonPsgsLists, and
        // iniViews must run before it because the adapters are attached to those views.
        dealIntent();
        iniViews();
        iniAdapter();
        iniListener();
        // The first request is made only when a connection exists; otherwise the empty view shows
        // the network message and nothing is loaded until a pull-to-refresh.
        if (DeviceUtils.isNetworkConnected(this)) {
            emptyView.setVisibility(View.GONE);
            getRequestDatas();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTvDesc("网络不给力，请检查您的网络");
        }
    }

    /**
     * Reads the caller's options; if there is no bundle all fields keep their defaults, so
     * MAX_CHOSE stays 5 and fromFlag stays empty.
     */
    private void dealIntent() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            isSingleChose = bundle.getBoolean("isSingle");
            // Falls back to "train" when the bundle has no "from" key.
            fromFlag = bundle.getString("from", "train");
            chuchaiNum = bundle.getBoolean("chuchaiNum", false);
            commonPsgsLists = (List<UserBean>) bundle.getSerializable("commonPsgsLists");
            allowAddNum = bundle.getInt("allowAddSize", 0);
            trainAllowAddNum = bundle.getInt("trainAllowAddNum", 0);
            // Flights: an allowed count of 1 to 8 becomes the limit, anything else gives 9; e.g.
            // allowAddSize 3 gives MAX_CHOSE 3, while 0 or 12 gives 9.
            if (fromFlag.equals("air")) {
                if (allowAddNum > 0 && allowAddNum < 9) {  //机票最多9人
                    if (commonPsgsLists != null && commonPsgsLists.size() > 0) {
                        int remaining = allowAddNum - commonPsgsLists.size();
                    }
                    MAX_CHOSE = allowAddNum;
                } else {
                    if (commonPsgsLists != null && commonPsgsLists.size() > 0) {
                        int remaining = 9 - commonPsgsLists.size();
                    }
                    MAX_CHOSE = 9;
                }
            } else if (fromFlag.equals("train")) {
                // Trains: a count of 1 to 4 becomes the limit, anything else gives 5; e.g.
                // trainAllowAddNum 2 gives 2, and 0 gives 5.
                if (trainAllowAddNum > 0 && trainAllowAddNum < 5) {  //火车票最多5人
                    if (commonPsgsLists != null && commonPsgsLists.size() > 0) {
                        int remaining = trainAllowAddNum - commonPsgsLists.size();
                    }
                    MAX_CHOSE = trainAllowAddNum;
                } else {
                    if (commonPsgsLists != null && commonPsgsLists.size() > 0) {
                        int remaining = 5 - commonPsgsLists.size();
                    }
                    MAX_CHOSE = 5;
                }
            } else if (fromFlag.equals("hotel")) {
                // Hotels take the limit straight from "nums"; Bundle.getInt returns 0 when the key
                // is absent, which blocks every new pick unless chuchaiNum is true.
                MAX_CHOSE = bundle.getInt("nums");
            }

            selectedIds = (String[]) bundle.getCharSequenceArray("selectedIds");

        }
    }

    /**
     * Removing pending reload messages and dropping the handler stops a queued breadcrumb reload
     * from running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeMessages(MESSAGE_REQUEST);
        handler = null;
    }

    private void iniViews() {
        ivBack = findViewById(R.id.person_title_back);
        etSearch = findViewById(R.id.et_psg_list_search);
        ivAddEmployee = findViewById(R.id.order_employee_add_iv);
        tvCancle = findViewById(R.id.psg_list_cancle);
        refreshLayout = findViewById(R.id.lv_passenger_new_list_refresh);
        refreshListView = findViewById(R.id.lv_passenger_new_list);
        titleRecyclerView = findViewById(R.id.passenger_deptname_horizontal_rv);
        emptyView = findViewById(R.id.empty_view);
        llSelectedBottom = findViewById(R.id.ll_person_click_show_dialog);
        tvSelectedNum = findViewById(R.id.selected_person_num);
        tvSubmit = findViewById(R.id.psg_list_sure);
        llBottom = findViewById(R.id.ll_Bg);
        // Both llDialog and llSelectedBottom point at the same view id, the bar that opens the
        // selected-people popup.
        llDialog = findViewById(R.id.ll_person_click_show_dialog);


        ivBack.setOnClickListener(this);
        ivAddEmployee.setOnClickListener(this);
        llDialog.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // A tap on the search field switches the title bar into search mode (see onClick); the key
        // listener runs the search on Enter.
        etSearch.setOnClickListener(this);
        etSearch.setOnKeyListener(this);
        tvCancle.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        //根据权限是否显示添加联系人的icon
        isShowAddicon();
    }

    /**
     * 根据权限是否显示添加联系人的icon
     */
    private void isShowAddicon() {
        UserBean userBean = SpUtil.getObject(this, UserBean.class);
        if (userBean != null) {
            if ("1".equals(userBean.getAddempflage())) {
                ivAddEmployee.setVisibility(View.VISIBLE);
            } else {
                ivAddEmployee.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapters are given the same `lists` and `choosedPassengerList` objects, so later code
     * changes those lists in place and then calls notifyDataSetChanged. The breadcrumb adapter is
     * attached to the RecyclerView only when the first title is added.
     */
    private void iniAdapter() {
        lists = new ArrayList<>();
        choosedPassengerList = new ArrayList<>();
        passengerAdapter = new PassengerNewAdapter(PassengerListNewActivity.this, lists);
        refreshListView.setAdapter(passengerAdapter);
        // Preselected people are added before the counter and button colour are set, so both
        // reflect them on entry.
        initChoosedList();
        selectedAdapter = new PsgChosedListViewAdapter(this, choosedPassengerList);

        //titleDept
        titleLists = new ArrayList<>();
        deptTitleAdapter = new DeptTitleAdapter(this, titleLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecyclerView.setLayoutManager(linearLayoutManager);
        deptTitleAdapter.setOnTitleItemClickListener(this);

        passengerAdapter.setOnPassengerEditListener(new PassengerNewAdapter.OnPassengerEditListener() {
            @Override
            public void onEditInfo(int pos) {
                //跳转至编辑页面 pos:员工的位置
                Intent intent = new Intent(PassengerListNewActivity.this, EditEmployeeInfoActivity.class);
                // pos is an index into the employees of element 0, as reported by the adapter.
                intent.putExtra("bean", lists.get(0).getEmployee().get(pos));
                startActivity(intent);
            }
        });
        selectedAdapter.setOnEditClickListener(new PsgChosedListViewAdapter.OnEditClickListener() {
            @Override
            public void editClick(int pos) {
                //跳转到编辑联系人的activity pos:选中员工的位置
                Intent intent = new Intent(PassengerListNewActivity.this, EditEmployeeInfoActivity.class);
                intent.putExtra("bean", choosedPassengerList.get(pos));
                startActivity(intent);
            }
        });
        tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
        setSureBg();
    }

    /**
     * Marks each preselected person as checked so that tapping them again in the list deselects
     * them instead of adding a second copy.
     */
    private void initChoosedList() {
        if (commonPsgsLists != null && commonPsgsLists.size() > 0) {
            for (UserBean bean : commonPsgsLists) {
                bean.setChecked(true);
                choosedPassengerList.add(bean);
            }
        }
    }

    private void iniListener() {
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps before any data has loaded are ignored.
                if (lists == null || lists.size() <= 0)
                    return;
                // List positions cover departments first and employees after; with 3 departments,
                // position 2 is the last department and position 4 is employee index 1.
                int deptSize = lists.get(0).getDepartment().size();
                if (deptSize > 0 && position <= deptSize - 1) {
                    //dept部分
                    PassengerNewBean.ListBean.DepartmentBean departmentBean = lists.get(0).getDepartment().get(position);
                    //如果有部门或者该部门下有员工才可以点进去
                    if (departmentBean.isHasChildDept() || departmentBean.getStaffNum() > 0) {
                        // Pushes the department onto the breadcrumb and scrolls it into view, then
                        // clears the list and resets paging so the response replaces the data with
                        // that department's contents.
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
                } else {
                    //选择员工
                    if (deptSize != 0) {
                        // Shifts the position past the department rows; with 3 departments,
                        // position 3 becomes employee 0.
                        position = position - deptSize;
                    }
                    if (lists.get(0).getEmployee() != null && lists.get(0).getEmployee().size() > 0) {
                        final UserBean userBean = lists.get(0).getEmployee().get(position);
                        // In single-choose mode a person whose id is in selectedIds is rejected
                        // before any toggle.
                        if (isSingleChose) {//酒店判断是否选择了重复的客人
                            if (Arrays.asList(selectedIds).contains(lists.get(0).getEmployee().get(position).getId() + ""))
                            {
                                ToastUtils.showTextToast("不能选择重复入住人");
                                return;
                            }
                        }
                        // The limit is checked only when adding: with MAX_CHOSE 5 and 5 chosen,
                        // tapping an unchecked person shows the dialog, while tapping a checked
                        // one still deselects it.
                        if (!chuchaiNum) {//判断是否添加有限制
                            if (MAX_CHOSE <= choosedPassengerList.size() && !userBean.isChecked()) {//被选中之后再点就取消选中了
                                DialogUtil.showDialog(PassengerListNewActivity.this, "提示", "确定", "", "最多选择" + MAX_CHOSE + (fromFlag.equals("hotel") ? "名入住人" : "位乘客"), null);
                                return;
                            }
                        }
                        // Toggles the person; remove(Object) finds the entry through
                        // UserBean.equals, so the list copy and the chosen copy must compare
                        // equal.
                        userBean.setChecked(!(userBean.isChecked()));
                        if (userBean.isChecked()) {
                            choosedPassengerList.add(userBean);
                        } else {
                            choosedPassengerList.remove(userBean);
                        }
                        passengerAdapter.notifyDataSetChanged();
                        selectedAdapter.notifyDataSetChanged();
                        tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
                        setSureBg();
                    }
                }
            }
        });
        // Hides the bottom bar while the soft keyboard is up and shows it again when the keyboard
        // closes.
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
            case R.id.person_title_back:
                finish();
                break;
            // The first tap on the search field enters search mode: back and add icons are hidden
            // and the cancel text is shown.
            case R.id.et_psg_list_search:
                if (ivBack.getVisibility() == View.VISIBLE) {
                    ivBack.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.VISIBLE);
                    ivAddEmployee.setVisibility(View.GONE);
                }
                break;
            // Cancel reloads without a keyword only when there was search text, then setStates
            // returns the title bar to normal mode.
            case R.id.psg_list_cancle:
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                    keyword = "";
                    pagenum = 1;
                    mIsLoadMore = false;
                    getRequestDatas();
                }
                setStates();
                break;
            // Nothing is returned when no one is chosen, matching the grey button drawn by
            // setSureBg.
            case R.id.psg_list_sure:
                if (choosedPassengerList.size() > 0) {
                    setResultAndFinish();
                }
                break;
            case R.id.order_employee_add_iv://添加员工
                Intent intent = new Intent(this, AddEmployeeInfoActivity.class);
                intent.putExtra("type", fromFlag);
                startActivity(intent);
                break;
            // The popup opens only when at least one person is chosen.
            case R.id.ll_person_click_show_dialog:
                if (choosedPassengerList.size() > 0) {
                    showPersonSelectedDialog(this, selectedAdapter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the title bar between normal mode (back icon, add icon by permission) and search
     * mode (cancel text).
     */
    private void setStates() {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.GONE);
            //根据权限是否显示添加联系人的icon
            isShowAddicon();
        } else {
            ivBack.setVisibility(View.GONE);
            tvCancle.setVisibility(View.VISIBLE);
            ivAddEmployee.setVisibility(View.GONE);
        }
    }

    /**
     * 选择成功后传递数据
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("psgs", choosedPassengerList);
        setResult(10, intent);
        finish();
    }

    /**
     * 编辑联系人之后刷新数据
     *
     * @param event
     */
    @SuppressWarnings("all")
    @Subscribe
    public void onRefreshEvent(OrderEmpEvent event) {
        UserBean info = event.getInfo();
        String oldInfo = event.getOldInfo();
        if (info != null && oldInfo != null) {              //从编辑页面返回的是修改后的数据
            for (int i = 0; i < lists.get(0).getEmployee().size(); i++) {
                if (Integer.parseInt(oldInfo) == lists.get(0).getEmployee().get(i).getId()) {
                    lists.get(0).getEmployee().remove(i);
                }
            }
            // The edited user is appended to the loaded employees; the reload that follows
            // replaces the loaded data anyway.
            lists.get(0).getEmployee().add(info);
            if (choosedPassengerList.size() > 0) {
                for (int i = 0; i < choosedPassengerList.size(); i++) {
                    if (Integer.parseInt(oldInfo) == choosedPassengerList.get(i).getId()) {
                        choosedPassengerList.remove(i);
                        choosedPassengerList.add(i, info);
                    }
                }
            }
            mIsLoadMore = false;
            pagenum = 1;
            pid = info.getDeptid();                         //更新pid,改变所在目录
            getRequestDatas();

        }
    }

    /**
     * 删除员工之后更新数据
     *
     * @param event
     */
    @Subscribe
    public void onRefreshListEvent(EditContastsEvent event) {
        String info = event.getInfo();
        if (info.equals("1")) {
            mIsLoadMore = false;
            pagenum = 1;
            getRequestDatas();
        }
    }

    /**
     * 获取联系人/部门列表
     */
    @SuppressWarnings("all")
    private void getRequestDatas() {
        Map<String, String> temp = new HashMap<>();
        temp.put("cid", SpUtil.getObject(this, UserBean.class).getCompanyid() + "");
        temp.put("pid", pid + "");
        temp.put("pagenum", pagenum + "");
        temp.put("pagesize", pagesize + "");
        String keywordString = "";
        if (!TextUtils.isEmpty(keyword)) {
            keywordString = keyword;
        }
        temp.put("keyword", keywordString);
        String param = AppUtils.getJson(temp);

        RetrofitUtil.getPassengerAndDept(this, param, PassengerNewBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean responseOuterBean, int code, String desc, Object tag) {

                // Code 200 with a body updates the data; code 200 with no body shows the
                // no-results view; any other code takes the error path.
                if (code == 200) {
                    PassengerNewBean passengerNewBean = (PassengerNewBean) tag;
                    if (passengerNewBean != null) {
                        emptyView.setVisibility(View.GONE);
                        // Load-more ends the footer and marks no more data when the server reports
                        // no next page; a refresh also clears `lists`, so the branch below falls
                        // to addAll and replaces everything.
                        if (mIsLoadMore) {
                            refreshLayout.finishLoadMore(200, true,
                                    !passengerNewBean.isHasNextPage());
                        } else {
                            refreshLayout.finishRefresh(200, true);
                            refreshLayout.setNoMoreData(!passengerNewBean.isHasNextPage());
                            lists.clear();
                        }
                        // Merging a later page: departments are appended as they are, and
                        // employees whose id is already loaded are dropped. With loaded ids {1, 2}
                        // and a page of {2, 3}, only 3 is added.
                        if (lists.size() > 0) {//加载更多时合并数据
                            lists.get(0).getDepartment().addAll(passengerNewBean.getList().get(0).getDepartment());
                            List<UserBean> pageEmployees = passengerNewBean.getList().get(0).getEmployee();
                            List<UserBean> loadedEmployees = lists.get(0).getEmployee();

                            //去掉已存在的员工
                            Iterator iterator = pageEmployees.iterator();
                            while (iterator.hasNext()) {
                                UserBean pageEmployee = (UserBean) iterator.next();
                                for (UserBean userBean : loadedEmployees) {
                                    if (pageEmployee.getId() == userBean.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }

                            lists.get(0).getEmployee().addAll(pageEmployees);
                        } else {
                            lists.addAll(passengerNewBean.getList());
                        }

                        // Server beans arrive unchecked, so initList marks those equal to chosen
                        // people before the adapters redraw.
                        initList(lists);
                        passengerAdapter.notifyDataSetChanged();
                        selectedAdapter.notifyDataSetChanged();
                        // The company root entry is added to the breadcrumb only once, using the
                        // company name and pid 0.
                        if (titleLists.size() == 0) {
                            titleLists.add(0, new DeptTitleBean(lists.get(0).getCompanyname(), 0));
                            deptTitleAdapter.refreshTitleDatas(titleLists);
                            titleRecyclerView.setAdapter(deptTitleAdapter);
                        }
                    } else {
                        setEmptyVisible(3);

                    }
                } else {
                    // A failed load-more undoes its page increment, so with pagenum 3 failing it
                    // drops back to 2 and the next load-more asks for 3 again.
                    if (mIsLoadMore) {
                        pagenum--;
                    }
                    MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                if (mIsLoadMore) {
                    pagenum--;
                }
                MUtils.setErrorState(pagenum, mIsFirst, emptyView, mIsLoadMore, refreshLayout);
                return true;
            }
        });
    }

    /**
     * Marks each employee equal to a chosen person as checked; it only ever sets checked and never
     * clears it.
     */
    private void initList(List<PassengerNewBean.ListBean> lists) {
        List<UserBean> employee = lists.get(0).getEmployee();
        for (int i = 0; i < employee.size(); i++) {
            for (int j = 0; j < choosedPassengerList.size(); j++) {
                if (employee.get(i).equals(choosedPassengerList.get(j))) {
                    employee.get(i).setChecked(true);
                }
            }
        }

    }

    /**
     * Pull-to-refresh reloads page 1 of the current department and keyword; mIsFirst is then
     * passed to MUtils on errors.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pagenum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pagenum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestDatas();
    }


    /**
     * Tapping the last breadcrumb does nothing. Otherwise entries after pos are removed: titles
     * [Company, A, B, C] tapped at pos 1 become [Company, A], pid becomes A's id and a reload is
     * posted.
     */
    @Override
    public void onItemClickListener(View view, DeptTitleBean data, int pos) {
        if (titleLists.size() != pos + 1) {
            //移除之前的内容
            for (int i = titleLists.size() - 1; i >= 0; i--) {
                if (i > pos) {
                    titleLists.remove(i);
                }
            }
            deptTitleAdapter.refreshTitleDatas(titleLists);
            titleRecyclerView.setAdapter(deptTitleAdapter);
            titleRecyclerView.scrollToPosition(titleLists.size() - 1);
            pid = data.getTitlePid();
            handler.sendEmptyMessage(MESSAGE_REQUEST);
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep it alive; messages arriving
     * after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<PassengerListNewActivity> reference;

        public MyHandler(PassengerListNewActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null)
                return;
            if (msg.what == MESSAGE_REQUEST) {
                // Same reset as a department tap: clear data, reset paging to page 1, then
                // request.
                reference.get().lists.clear();
                reference.get().passengerAdapter.refreshDatas(reference.get().lists);
                reference.get().refreshListView.setAdapter(reference.get().passengerAdapter);
                reference.get().pagenum = 1;
                reference.get().mIsLoadMore = false;
                reference.get().getRequestDatas();
            }

        }
    }

    /**
     * 设置网络状态
     *
     * @param type //1--网络不给力 2--加载失败 3--无"搜索结果"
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

    /**
     * 设置按钮背景色
     */
    private void setSureBg() {
        if (choosedPassengerList.size() > 0) {
            tvSubmit.setBackgroundColor(Utils.getColor(R.color.colorPrimary));
            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
            tvSubmit.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 已选乘车人
     *
     * @param context
     */
    public void showPersonSelectedDialog(Context context, PsgChosedListViewAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_person_selected_dialog, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // An empty background drawable lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        final Window window = DialogUtil.dimWindows(context);


        final TextView clearTv = view.findViewById(R.id.clear_person_selected_list_tv);
        final ListView selectedListView = view.findViewById(R.id.lv_selected_person);
        ViewGroup.LayoutParams layoutParams = selectedListView.getLayoutParams();
        // The list inside the popup is fixed at 260dp, converted to pixels for the current screen
        // density.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, context.getResources().getDisplayMetrics());
        selectedListView.setLayoutParams(layoutParams);

        if (choosedPassengerList.size() > 0) {
            // Clear empties the chosen list, unchecks every loaded employee, updates the counter
            // and button, and closes the popup.
            clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //清除当前范围内的
                if (choosedPassengerList != null && choosedPassengerList.size() > 0) {
                    // Unchecks the tapped person and the matching loaded employee, found with
                    // indexOf through equals, then removes it from the chosen list; the popup
                    // closes when nobody is left.
                    UserBean userBean = choosedPassengerList.get(position);
                    userBean.setChecked(false);
                    if (lists != null && lists.size() > 0) {
                        int index = lists.get(0).getEmployee().indexOf(userBean);
                        if (index != -1) {
                            lists.get(0).getEmployee().get(index).setChecked(false);
                        }
                    }
                    choosedPassengerList.remove(position);
                    selectedAdapter.notifyDataSetChanged();
                    passengerAdapter.notifyDataSetChanged();
                    if (choosedPassengerList.size() < 1) {
                        popupWindow.dismiss();
                    }
                    tvSelectedNum.setText("已选择(" + choosedPassengerList.size() + ")");
                    setSureBg();
                }
            }
        });

        // Shown at the bottom of the screen, anchored to the bottom bar's window.
        popupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);
        selectedListView.setAdapter(adapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha that was lowered when the popup opened.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            keyword = etSearch.getText().toString();
            pagenum = 1;
            mIsLoadMore = false;
            getRequestDatas();
            return true;
        }
        return false;
    }
}
