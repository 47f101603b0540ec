/*
 * Lets the user pick contacts from a paged, searchable company contact list, up to a limit, and
 * hands the picks back to the caller. initData reads the caller's bundle to set that limit and the
 * people already chosen. setViews then marks those people as chosen. getData and getRequestDatas
 * fetch pages through RetrofitUtil into userbeanLists, and each fetch re-marks entries that are
 * already chosen. Two lists are shared: userbeanLists backs the main list, and chooseContactsLists
 * backs the popup, the count label and the confirm button, so every selection change must update
 * both adapters, tvSelectedNum and setSureBg.
 */
package com.velratro.tmc.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.adapter.ChosedListPopuAdapter;
import com.velratro.tmc.common.bean.ConstactsBookListBean;
import com.velratro.tmc.personalcenter.adapter.OrderConstactsListAdapter;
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
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.MyListView2;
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

public class OrderContactsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdapterView.OnItemClickListener, View.OnKeyListener {

    private ImageView ivBack;
    private ImageView addConstactsIv;
    private EditText etSearch;
    private TextView tvCancle;
    private LinearLayout llBottom;
    private LinearLayout lldialog;

    private TextView tvSelectedNum;
    private TextView tvSure;
    /**
     * Set only from the bundle; setViews relies on initData having set it, and getStates copies
     * each entry into chooseContactsLists as already checked.
     */
    private List<UserBean> commonPsgLists;//传入通讯录列表

    private SmartRefreshLayout refreshLayout;
    private ListView refreshListView;
    private OrderConstactsListAdapter adapter;
    private ArrayList<UserBean> userbeanLists;
    /**
     * Page index sent as pagenum, starting at 1. It is reset to 1 on refresh, search, cancel and
     * edit events, and only onLoadMore increments it.
     */
    private int pageNum = 1;
    private String keyword = "";//查询关键字
    private EmptyView emptyView;
    private boolean mIsLoadMore = false;//用于标记是否加载更多
    /**
     * Becomes true after the first pull-to-refresh or load-more, and is passed with pageNum to
     * MUtils.setErrorState when a request fails.
     */
    private boolean mIsFirst = false;
    /**
     * The current selection, shared with popuAdapter. Beans picked from the main list are the same
     * objects that userbeanLists holds.
     */
    private ArrayList<UserBean> chooseContactsLists;

    private PopupWindow popupWindow;
    private ChosedListPopuAdapter popuAdapter;
    /**
     * Selection limit checked in onItemClick. It stays 5 when the intent carries no bundle.
     */
    private int MAX_CHOSE = 5;
    private String fromFlag = "";
    /**
     * Read for the air flow only; trainAllowAddNum is its counterpart for the train flow.
     */
    private int allowAddNum;
    private int trainAllowAddNum;

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, so onRefreshInfoEvent receives OrderEmpEvent
        // for as long as the activity lives.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            commonPsgLists = (List<UserBean>) bundle.getSerializable("commonPsgLists");
            // A missing "from" counts as train. Any value other than "air" or "train" falls to the
            // last branch, which reads "nums".
            fromFlag = bundle.getString("from", "train");
            allowAddNum = bundle.getInt("allowAddSize", 0);
            trainAllowAddNum = bundle.getInt("trainAllowAddNum", 0);
            if (fromFlag.equals("air")) {
                // Example for air: allowAddSize 3 gives MAX_CHOSE 3, while 0 or 12 gives 9.
                if (allowAddNum > 0 && allowAddNum < 9) {//1-8边界处理
                    if (commonPsgLists != null && commonPsgLists.size() > 0) {
                        int canAdd = allowAddNum - commonPsgLists.size();
                    }
                    MAX_CHOSE = allowAddNum;
                    return;
                } else {
                    if (commonPsgLists != null && commonPsgLists.size() > 0) {//其余情况都给9人的
                        int canAdd = 9- commonPsgLists.size();
                    }
                    MAX_CHOSE = 9;
                    return;
                }
            } else if (fromFlag.equals("train")) {
                // Example for train: trainAllowAddNum 2 gives MAX_CHOSE 2, while 0 or 7 gives 5.
                if (trainAllowAddNum > 0 && trainAllowAddNum < 5) {
                    if (commonPsgLists != null && commonPsgLists.size() > 0) {
                        int canAdd = trainAllowAddNum - commonPsgLists.size();
                    }
                    MAX_CHOSE = trainAllowAddNum;
                    return;
                } else {
                    if (commonPsgLists != null && commonPsgLists.size() > 0) {//其余情况都给5人的
                        int canAdd = 5 - commonPsgLists.size();
                    }
                    MAX_CHOSE = 5;
                    return;
                }
            } else {//酒店的
                // Bundle.getInt returns 0 when "nums" is absent, and a limit of 0 makes
                // onItemClick refuse every new pick.
                MAX_CHOSE = bundle.getInt("nums");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_contacts_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.order_contacts_title_back);//后退
        addConstactsIv = findViewById(R.id.order_contacts_add_iv);//增加联系人
        etSearch = findViewById(R.id.order_et_contacts_list_search);//查询
        tvCancle = findViewById(R.id.order_contacts_list_cancle);//取消
        refreshLayout = findViewById(R.id.order_constacts_list_refresh);
        refreshListView = findViewById(R.id.order_constacts_refresh_listview);

        llBottom = findViewById(R.id.ll_Bg);//底部
        lldialog = findViewById(R.id.ll_person_click_show_dialog);//填充点击显示已选择人的dialog
        tvSelectedNum = findViewById(R.id.selected_person_num);
        tvSure = findViewById(R.id.psg_list_sure);//确认按钮

        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void setViews() {
        // Both lists are created before getStates fills the selection and before the adapters wrap
        // them. Later code mutates these same objects in place so the adapters keep seeing them.
        userbeanLists = new ArrayList<>();
        chooseContactsLists = new ArrayList<>();
        getStates();
        adapter = new OrderConstactsListAdapter(this, userbeanLists);
        refreshListView.setAdapter(adapter);

        popuAdapter = new ChosedListPopuAdapter(OrderContactsListActivity.this, chooseContactsLists);

        // Shows the count of people already chosen on entry. onItemClick and the popup handlers
        // rewrite it after each change.
        tvSelectedNum.setText("已选择(" + chooseContactsLists.size() + ")");
        setSureBg();
    }

    /**
     * Marks each passenger passed in by the caller as checked and adds it to the selection, so
     * those passengers count toward MAX_CHOSE from the start.
     */
    private void getStates() {
        if (commonPsgLists != null && commonPsgLists.size() > 0) {
            for (UserBean bean : commonPsgLists) {
                bean.setChecked(true);
                chooseContactsLists.add(bean);
            }
        }
    }

    /**
     * The confirm button is grey while nothing is chosen; this matches the psg_list_sure branch in
     * onClick, which ignores taps on an empty selection.
     */
    private void setSureBg() {
        if (chooseContactsLists.size() > 0) {
            tvSure.setBackgroundColor(Utils.getColor(R.color.btnSubmit));
            tvSure.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvSure.setBackgroundColor(Color.parseColor("#cccccc"));
            tvSure.setTextColor(Color.parseColor("#ffffff"));
        }
    }


    @Override
    protected void initListener() {
        // Hides the bottom bar while the soft keyboard is up and shows it again when the keyboard
        // goes down.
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

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(this);
        refreshListView.setOnItemClickListener(this);
        addConstactsIv.setOnClickListener(this);
        etSearch.setOnKeyListener(this);
        etSearch.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        lldialog.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        // Here pos indexes chooseContactsLists, the list the popup shows.
        popuAdapter.setOnEditClickListener(new ChosedListPopuAdapter.OnEditClickListener() {
            @Override
            public void editClick(int pos) {
                Intent intent = new Intent(OrderContactsListActivity.this,EditEmployeeInfoActivity.class);
                intent.putExtra("bean", chooseContactsLists.get(pos));
                intent.putExtra("fromContactListsPage", true);
                startActivity(intent);
            }
        });

        // Here pos indexes userbeanLists, the list the main view shows.
        adapter.setOnContastsEditListener(new OrderConstactsListAdapter.OnContastsEditListener() {
            @Override
            public void onEditClick(int pos) {
                Intent intent = new Intent(OrderContactsListActivity.this,EditEmployeeInfoActivity.class);
                intent.putExtra("bean", userbeanLists.get(pos));
                intent.putExtra("fromContactListsPage", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person_click_show_dialog:
                // The popup opens only when at least one person is chosen.
                if (chooseContactsLists.size() > 0) {
                    showPersonSelectedDialog(OrderContactsListActivity.this, popuAdapter);
                }
                break;
            case R.id.order_contacts_list_cancle:
                // Leaves search mode: clears the keyword and reloads page 1 as a refresh.
                // setStates then flips the header back to back/add.
                etSearch.setText("");
                keyword = "";
                pageNum = 1;
                mIsLoadMore = false;
                getRequestDatas();
                setStates();
                break;
            case R.id.order_contacts_title_back:
                finish();
                break;
            case R.id.order_et_contacts_list_search:
                // The first tap on the search box swaps the back and add icons for the cancel
                // text. Later taps change nothing while back is hidden.
                if (ivBack.getVisibility() == View.VISIBLE) {
                    ivBack.setVisibility(View.GONE);
                    tvCancle.setVisibility(View.VISIBLE);
                    addConstactsIv.setVisibility(View.GONE);
                }
                break;
            case R.id.psg_list_sure:
                // Returns the whole selection under "contactsLists" with result code 43. With
                // nothing chosen, the page stays open.
                if (chooseContactsLists.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("contactsLists", chooseContactsLists);
                    setResult(43, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Toggles the header between the normal state (back and add visible) and the search state
     * (cancel visible), judged by whether ivBack is visible.
     */
    private void setStates() {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.GONE);
            addConstactsIv.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
            tvCancle.setVisibility(View.VISIBLE);
            addConstactsIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        // When there is no network, no request is sent and the empty view is shown in state 1.
        if (DeviceUtils.isNetworkConnected(this)) {//先判断网络
            emptyView.setVisibility(View.GONE);
            getRequestDatas();
        } else {
            MUtils.setEmptyVisible(1, emptyView);
        }
    }

    private void getRequestDatas() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The logged-in user is read from SpUtil; its company id and employee id scope the query.
        // pagesize is sent as an empty string.
        UserBean userBean = SpUtil.getObject(context, UserBean.class);
        paramsMap.put("cid", String.valueOf(userBean.getCompanyid()));
        paramsMap.put("empid", String.valueOf(userBean.getId()));
        paramsMap.put("pagenum", String.valueOf(pageNum));
        paramsMap.put("pagesize", "");
        paramsMap.put("keyword", keyword);

        RetrofitUtil.getContactsList(context, AppUtils.getJson(paramsMap), ConstactsBookListBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean response, int code, String msg, Object tag) {
                if (code == 200) {
                    ConstactsBookListBean contactsBean = (ConstactsBookListBean) tag;
                    // A non-empty page either appends to the list or replaces it. On load-more it
                    // appends, and finishLoadMore's third argument marks no more data; for example
                    // page 2 with hasNextPage false gives finishLoadMore(200, true, true), which
                    // stops the footer. On a refresh or search the list is cleared first and the
                    // no-more flag is set from hasNextPage.
                    if (contactsBean != null && contactsBean.getList().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        if (mIsLoadMore) {
                            refreshLayout.finishLoadMore(200, true, !contactsBean.isHasNextPage());
                        } else {
                            refreshLayout.finishRefresh(200, true);
                            refreshLayout.setNoMoreData(!contactsBean.isHasNextPage());
                            userbeanLists.clear();
                        }
                        userbeanLists.addAll(contactsBean.getList());

                        // Fetched beans are matched by id against chooseContactsLists, so earlier
                        // picks stay checked after refreshing, paging or searching.
                        initList(userbeanLists);//对选中状态进行更新
                        adapter.notifyDataSetChanged();
                        popuAdapter.notifyDataSetChanged();
                    } else if (mIsLoadMore) {
                        refreshLayout.finishLoadMore(200, true, true);
                    } else {
                        refreshLayout.finishRefresh(200, true);
                        userbeanLists.clear();
                        adapter.notifyDataSetChanged();
                        MUtils.setEmptyVisible(3, emptyView);
                    }
                } else {
                    // A non-200 code and a transport failure both take the same error path.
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

    /**
     * Compares every loaded bean with every chosen bean by id in string form. A match sets the
     * bean to checked, and no bean is ever unchecked here.
     */
    private void initList(List<UserBean> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < chooseContactsLists.size(); j++) {
                if (String.valueOf(list.get(i).getId()).equals(String.valueOf(chooseContactsLists.get(j).getId()))) {
                    list.get(i).setChecked(true);
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts from page 1 with the current keyword; getRequestDatas
        // replaces the list because mIsLoadMore is false.
        pageNum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page, which getRequestDatas appends because mIsLoadMore is true.
        pageNum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestDatas();
    }

    //listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserBean bean = userbeanLists.get(position);
        // The limit blocks only new picks, so unchecking is always allowed. For example, with
        // MAX_CHOSE 5 and 5 chosen, tapping an unchecked row shows the dialog, while tapping a
        // checked row removes that person. The message says guests for the "hotel" flag and
        // passengers otherwise.
        if (MAX_CHOSE <= chooseContactsLists.size() && !bean.isChecked()) {
            DialogUtil.showDialog(OrderContactsListActivity.this, "提示", "确定", "", "最多选择" + MAX_CHOSE + (fromFlag.equals("hotel") ? "名入住人" : "位乘客"), null);
            return;
        }

        // Flips the checked flag, then mirrors the change into the selection so the flag and the
        // list stay in agreement.
        bean.setChecked(!bean.isChecked());
        if (bean.isChecked()) {
            chooseContactsLists.add(bean);
        } else {
            chooseContactsLists.remove(bean);
        }
        adapter.notifyDataSetChanged();
        popuAdapter.notifyDataSetChanged();
        tvSelectedNum.setText("已选择(" + chooseContactsLists.size() + ")");
        setSureBg();
    }


    /**
     * Builds a new list of the checked beans from the given list. Null or empty input gives an
     * empty list.
     */
    private List<UserBean> getChoosePsgs(List<UserBean> lists) {
        List<UserBean> infos = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            for (UserBean bean : lists) {
                if (bean.isChecked()) {
                    infos.add(bean);
                }
            }
        }
        return infos;
    }

    @Subscribe
    public void onRefreshInfoEvent(OrderEmpEvent event) {//重新刷新修改的人员信息
        // oldInfo holds the edited person's previous id as text and is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException.
        UserBean info = event.getInfo();
        String oldInfo = event.getOldInfo();
        if (info != null && oldInfo != null) {
            // The main list drops the entry with the old id and appends the edited bean. The
            // selection instead swaps the edited bean in at the same position, keeping its order.
            for (int i = 0; i < userbeanLists.size(); i++) {
                if (Integer.parseInt(oldInfo) == userbeanLists.get(i).getId()) {
                    userbeanLists.remove(i);
                }
            }
            userbeanLists.add(info);

            if (chooseContactsLists.size() > 0) {
                for (int i = 0; i < chooseContactsLists.size(); i++) {
                    if (Integer.parseInt(oldInfo) == chooseContactsLists.get(i).getId()) {
                        chooseContactsLists.remove(i);
                        chooseContactsLists.add(i, info);
                    }
                }
            }

            // Then reloads page 1, which replaces userbeanLists from the server and re-marks
            // checked entries from the updated selection.
            mIsLoadMore = false;
            pageNum = 1;
            getRequestDatas();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs a search only when Enter is released; the trimmed text becomes the keyword for page
        // 1. The Enter key is consumed, and all other keys pass through to the EditText.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            //执行回车后的操作
            keyword = etSearch.getText().toString().trim();
            pageNum = 1;
            mIsLoadMore = false;
            getRequestDatas();
            return true;
        }
        return false;
    }

    /**
     * Builds a new popup on every call and shows it at the bottom over llBottom. It dims the
     * window and restores full opacity on dismiss. At the only call site, adapter is popuAdapter,
     * which shows chooseContactsLists.
     */
    public void showPersonSelectedDialog(Context mContext, ChosedListPopuAdapter adapter) {
        View popuView = LayoutInflater.from(mContext).inflate(R.layout.layout_person_selected_dialog, null);
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //让外部能够能获取到焦点，我们的popWindow才能响应onTouchListenner
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // With outside-touchable and focusable, setting a background drawable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        //背景变暗
        Window window = DialogUtil.dimWindows(mContext);
        TextView tvClearPerson = popuView.findViewById(R.id.clear_person_selected_list_tv);
        ListView listView = popuView.findViewById(R.id.lv_selected_person);
        // The clear action gets a listener only when the selection is non-empty at the moment the
        // popup opens.
        if (chooseContactsLists.size() > 0) {
            tvClearPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empties the selection and unchecks every loaded row. It then refreshes both
                    // adapters, the count label and the button, and closes the popup.
                    chooseContactsLists.clear();
                    if (userbeanLists != null && userbeanLists.size() > 0) {
                        for (int i = 0; i < userbeanLists.size(); i++) {
                            userbeanLists.get(i).setChecked(false);
                        }
                    }
                    popuAdapter.notifyDataSetChanged();
                    OrderContactsListActivity.this.adapter.notifyDataSetChanged();
                    tvSelectedNum.setText("已选择(" + chooseContactsLists.size() + ")");
                    setSureBg();
                    popupWindow.dismiss();
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Here position indexes chooseContactsLists. Matching rows in the main list are
                // found by certificate number rather than id, so a chosen bean with a null certno
                // throws here.
                UserBean bean = chooseContactsLists.get(position);
                bean.setChecked(false);
                for (int j = 0; j < userbeanLists.size(); j++) {
                    if (bean.getCertno().equals(userbeanLists.get(j).getCertno())) {
                        userbeanLists.get(j).setChecked(false);
                    }
                }
                // Removal comes after the lookup above, because position stops pointing at this
                // bean once it is removed.
                chooseContactsLists.remove(position);
                popuAdapter.notifyDataSetChanged();
                OrderContactsListActivity.this.adapter.notifyDataSetChanged();

                // The popup closes itself once the last chosen person is removed.
                if (chooseContactsLists.size() < 1) {
                    popupWindow.dismiss();
                }

                tvSelectedNum.setText("已选择(" + chooseContactsLists.size() + ")");
                setSureBg();
            }
        });
        //显示在底部
        popupWindow.showAtLocation(llBottom, Gravity.BOTTOM, 0, 0);
        listView.setAdapter(adapter);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the window alpha back to 1 to undo the dimming that DialogUtil.dimWindows
                // applied when the popup opened.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
    }
}
