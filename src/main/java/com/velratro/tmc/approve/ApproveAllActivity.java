/*
 * Shows the signed-in employee's approval entries in two tabs, pending (type "0") and already
 * approved (type "1"), loads them page by page from the server, and lets the user approve or
 * reject pending entries. onCreate wires the views, registers with EventBus and loads page 1 of
 * the current tab. Pull-to-refresh, load-more, a tab change and a MyFirstEvent with info "1" each
 * set pageNum and mIsLoadMore and then call getRequestNetWorkDatas, whose response setRequest
 * merges into list (pending) or passApproveList (approved). The adapter's approve and reject
 * buttons are routed by the entry's type string (air, train, hotel, appform) to a confirm dialog
 * and then to a type-specific commit request, whose success dialog reloads the pending tab.
 * Tapping a row opens a detail screen chosen by the same type string.
 */
package com.velratro.tmc.approve;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.approve.adapter.ApproveAllAdapter;
import com.velratro.tmc.bean.ApproveAllBean;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.hotel.activity.HotelOrderDetailActivity;
import com.velratro.tmc.personalcenter.activity.ApplyNoDetailActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.MyApproveDialog;
import com.velratro.tmc.views.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for the back button, the refresh layout, list row taps and the tab
 * radio group, so every UI event ends up in this class.
 */
public class ApproveAllActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RelativeLayout rlDialog;
    private RelativeLayout rlTopLayout;
    private TextView tvTitleName;
    private View line;
    private ListView refreshListView;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;
    /**
     * One adapter serves both tabs; setRefreshDatas swaps in whichever list matches the current
     * type.
     */
    private ApproveAllAdapter noApproveAdapter;
    private MyApproveDialog popup;
    private int screenW, screenH;
    private String category;
    /**
     * True only after a load-more gesture; setRequest then appends the page instead of clearing
     * the list first.
     */
    private boolean mIsLoadMore = false;
    /**
     * Set to true by user refresh and load-more, and passed to MUtils.setErrorState when a request
     * fails.
     */
    private boolean mIsFirst = false;
    /**
     * One-based page index sent as "pgnum"; refresh and tab changes reset it to 1, load-more
     * increments it.
     */
    private int pageNum = 1;
    /**
     * Pending entries; the positions given by the adapter's approve/reject callbacks and the
     * commit methods index into this list.
     */
    private List<ApproveAllBean.ListBean> list;
    private ImageView ivBack;
    /**
     * Entries already approved, filled only while type is "1".
     */
    private List<ApproveAllBean.ListBean> passApproveList;
    //请求回来的数据
    private ApproveAllBean approveAllBean;
    //"0" 待审批，"1" 已审批
    private String type = "0";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews must run before any response arrives, because setRequest writes into list,
        // passApproveList and the adapter that it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_all);
        context = this;
        iniViews();
        setViews();
        // Registering before the first load lets a refresh event posted from another screen reach
        // onRefreshEvent while this screen exists; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        getRequestNetWorkDatas(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshEvent(MyFirstEvent event) {
        // Only info "1" triggers a reload; it restarts at page 1 in replace mode for whichever tab
        // is showing.
        if (event.getInfo().equals("1")) {
            pageNum = 1;
            mIsLoadMore = false;
            getRequestNetWorkDatas(type);
        }
    }

    private void setViews() {
        list = new ArrayList<>();
        passApproveList = new ArrayList<>();
        // Starts with no data; the real list is supplied later through setRefreshDatas in
        // setRequest.
        noApproveAdapter = new ApproveAllAdapter(this, null, type);
        //通过和不通过的接口
        noApproveAdapter.setOnApproveListener(new ApproveAllAdapter.OnApproveListener() {
            @Override
            public void onPassApprove(int position) {
                // "air" is matched with contains, so any type string containing it counts as a
                // flight; the others need an exact match, and an unknown type does nothing. The
                // position is read from the pending list.
                String orderType = list.get(position).getType();
                if (orderType.contains("air")) {
                    doAgree(position);
                } else if (orderType.equals("train")) {
                    doAgreeTrain(position);
                } else if (orderType.equals("hotel")) {
                    doAgreeHotel(position);
                } else if (orderType.equals("appform")) {
                    doAgreeChuChai(position);
                }
            }

            @Override
            public void onFailApprove(int position) {
                // Uses the same type routing as onPassApprove, sending each kind to its reject
                // flow.
                String orderType = list.get(position).getType();
                if (orderType.contains("air")) {
                    doRefuse(position);
                } else if (orderType.equals("train")) {
                    doRefuseTrain(position);
                } else if (orderType.equals("hotel")) {
                    doRefuseHotel(position);
                } else if (orderType.equals("appform")) {
                    doRefuseChuChai(position);
                }
            }
        });
    }

    private void iniViews() {

        rlTopLayout = findViewById(R.id.rl_top_title);
        line = findViewById(R.id.approve_all_line);
        rlDialog = findViewById(R.id.rl_dialog);
        refreshLayout = findViewById(R.id.approve_all_list_refresh);
        refreshListView = findViewById(R.id.approve_all_lv);
        emptyView = findViewById(R.id.empty_view);
        ivBack = findViewById(R.id.title_back);
        rg = findViewById(R.id.home_approve_list_title_rg);
        // Load-more is off at start, while pull-to-refresh stays enabled.
        refreshLayout.setEnableLoadMore(false);

        // All click, refresh, load-more, row and tab events are handled by this activity.
        ivBack.setOnClickListener(this);
        rlDialog.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshListView.setOnItemClickListener(this);
        rg.setOnCheckedChangeListener(this);
    }

    private ArrayList<String> setPopupDatas() {

        // The order matters: index 0 is pending and index 1 is approved, matching the positions
        // tested in onItemClickListener.
        ArrayList<String> list = new ArrayList<>();
        list.add("待审批");
        list.add("已审批");
        return list;
    }

    private void setPopup(int index) {
        // Uses screenW and screenH, which hold 0 until getScreenPixels has filled them.
        popup = new MyApproveDialog(this, screenW, screenH, onItemClickListener, setPopupDatas(), index);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has an action; every other id, including rlDialog, falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:

                break;
        }
    }

    //点击item的监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 selects the pending tab and any other position selects approved; each
            // sets type before reloading and then closes the popup.
            if (position == 0) {
                tvTitleName.setText("待审批");
                type = "0";
                getRequestNetWorkDatas(type);
            } else {
                tvTitleName.setText("已审批");
                type = "1";
                getRequestNetWorkDatas(type);
            }
            popup.dismiss();
        }
    };


    private void getRequestNetWorkDatas(String type) {
        // LinkedHashMap keeps the keys in insertion order, so the JSON is built as cid, empid,
        // type, pgnum.
        Map<String, String> map = new LinkedHashMap<>();
        // Company and employee ids come from the user object stored through SpUtil.
        UserBean bean = SpUtil.getObject(this, UserBean.class);
        map.put("cid", String.valueOf(bean.getCompanyid()));
        map.put("empid", String.valueOf(bean.getId()));
        map.put("type", type);
        map.put("pgnum", "" + pageNum);

        RetrofitUtil.getAllApproveOrder(this, AppUtils.getJson(map), ApproveAllBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object dataBean) {
                if (code == 200) {
                    // A missing payload, or the literal text "null", counts as empty. A toast and
                    // the tab-specific empty message are shown, and setRequest still runs with a
                    // fresh ApproveAllBean so the refresh indicator is finished and, outside
                    // load-more, the tab's list is cleared.
                    if (bean.getData() == null || bean.getData().equals("null")) {
                        ToastUtils.showTextToast("暂无数据");
                        emptyView.setVisibility(View.VISIBLE);
                        if (type.equals("0")) {
                            emptyView.setTvDesc("暂无需要审批的订单");
                        } else {
                            emptyView.setTvDesc("暂无已审批的订单");
                        }
                        // The target list follows the type parameter: "0" goes to list and
                        // anything else to passApproveList.
                        setRequest(new ApproveAllBean(), type.equals("0") ? list : passApproveList);
                        return true;
                    }
                    // dataBean is the response already parsed as ApproveAllBean, since that class
                    // was passed to getAllApproveOrder.
                    approveAllBean = (ApproveAllBean) dataBean;
                    if (approveAllBean != null) {
                        if (type.equals("0")) {
                            setRequest(approveAllBean, list);
                        } else {
                            setRequest(approveAllBean, passApproveList);
                        }
                    }
                } else {
                    // Any code other than 200 is handled like a network failure, using the current
                    // paging state to pick the error display.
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

    /**
     * On a refresh (mIsLoadMore false) it resets the no-more-data flag and clears the target list,
     * then finishes the refresh. On load-more it finishes loading with noMoreData set to
     * !hasNextPage, so page 3 with hasNextPage false gives finishLoadMore(200, true, true). The
     * page is then appended, the adapter is rebound and the empty view is updated.
     */
    private void setRequest(ApproveAllBean approveAllBean, List<ApproveAllBean.ListBean> all) {
        if (!mIsLoadMore) {
            refreshLayout.setNoMoreData(false);
            all.clear();
        }
        if (mIsLoadMore) {
            refreshLayout.finishLoadMore(200, true, !approveAllBean.isHasNextPage());//传入false表示加载失败
        } else {
            refreshLayout.finishRefresh(200, true);//传入false表示刷新失败
        }
        all.addAll(approveAllBean.getList());

        // Passes the type field, not the list, so the adapter knows which tab it is drawing.
        noApproveAdapter.setRefreshDatas(all, type);
        refreshListView.setAdapter(noApproveAdapter);
        setEmptyLayout(all);
    }

    //除去列表item的数据后所要显示的界面（两个界面：有数据和没数据）
    private void setEmptyLayout(List<ApproveAllBean.ListBean> all) {
        // Null or empty shows the empty view with the message for the current tab; otherwise the
        // view is hidden so the list shows.
        if (all == null || all.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (type.equals("0")) {
                emptyView.setTvDesc("暂无需要审批的订单");
            } else {
                emptyView.setTvDesc("暂无已审批的订单");
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh always returns to page 1 and replaces the current tab's list.
        pageNum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getRequestNetWorkDatas(type);
    }


    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // pageNum is raised before the request is sent, so the server gets the next page;
        // mIsLoadMore makes setRequest append it.
        pageNum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getRequestNetWorkDatas(type);
    }

    //获得屏幕的高度和宽度
    public void getScreenPixels() {
        // Reads the default display's pixel size into screenW and screenH for the popup.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    //飞机的
    public void doAgree(final int pos) {
        // Flight approval: the right button ("确定") confirms and sends decision 1, and the left
        // button only closes the dialog.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定通过申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                doApprove(1, pos);
            }
        });
    }

    //飞机的
    public void doRefuse(final int pos) {
        // Flight refusal: confirming sends decision -1 to doApprove.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定拒绝申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                doApprove(-1, pos);
            }
        });
    }

    private void doApprove(int decision, int pos) {
        // Any negative decision means refuse, giving result "N" and the refusal title. For
        // example, doRefuse passes -1, so the request carries result "N" and the dialog shows
        // "已拒绝申请"; 1 gives "Y".
        final String title = decision < 0 ? "已拒绝申请" : "已同意申请";
        Map<String, String> map = new LinkedHashMap<>();
        UserBean userInfo = SpUtil.getObject(this, UserBean.class);
        map.put("cid", String.valueOf(userInfo.getCompanyid()));
        map.put("empid", String.valueOf(userInfo.getId()));
        // The order number is read from the pending list at pos, so pos must be a valid index into
        // list.
        map.put("orderno", list.get(pos).getOrderno());
        map.put("result", decision < 0 ? "N" : "Y");
        map.put("reason", "");

        RetrofitUtil.doPlaneApproveCommit(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object dataBean) {
                // A dialog appears only on code 200; other codes and failures show nothing here.
                if (code == 200) {
                    DialogUtil.showDialog(ApproveAllActivity.this, "提示", "确定", "", title, new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            // Its single button is the left one, and pressing it reloads the
                            // pending tab.
                            getRequestNetWorkDatas("0");
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }


    /**
     * 同意申请
     */
    private void doAgreeTrain(final int pos) {
        // Train approval: confirming calls commit with result "Y" and an empty reason.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定同意申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                commit("Y", "", pos);
            }
        });
    }

    /**
     * 拒绝申请
     */
    private void doRefuseTrain(final int pos) {
        // Train refusal: confirming calls commit with result "N" and an empty reason.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定拒绝申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                commit("N", "", pos);
            }
        });
    }

    /**
     * 发送请求
     */
    private void commit(final String result, String reason, int pos) {
        // Builds the same cid/empid/orderno/result/reason body as the flight flow, but takes the
        // result as the letter itself and sends it through the train endpoint.
        Map<String, String> map = new LinkedHashMap<>();
        UserBean userInfo = SpUtil.getObject(this, UserBean.class);
        map.put("cid", String.valueOf(userInfo.getCompanyid()));
        map.put("empid", String.valueOf(userInfo.getId()));
        map.put("orderno", list.get(pos).getOrderno());
        map.put("result", result);
        map.put("reason", reason);
        RetrofitUtil.doTrainCommitApprove(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object dataBean) {
                if (code == 200) {
                    // The message is built from the result, so "Y" gives "已同意申请" and anything else
                    // gives "已拒绝申请".
                    DialogUtil.showDialog(ApproveAllActivity.this, "提示", "确定", "", "已" + (result.equals("Y") ? "同意" : "拒绝") + "申请", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            getRequestNetWorkDatas("0");
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    /**
     * 同意酒店申请
     */
    public void doAgreeHotel(final int pos) {
        // Hotel approval: confirming sends decision 1 to doApproveHotel.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定通过申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                doApproveHotel(1, pos);
            }
        });
    }

    /**
     * 拒绝酒店申请
     */
    public void doRefuseHotel(final int pos) {
        // Hotel refusal: confirming sends decision -1 to doApproveHotel.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定拒绝申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                doApproveHotel(-1, pos);
            }
        });
    }

    /**
     * 发送网络请求
     */
    private void doApproveHotel(int decision, int pos) {
        // Uses the same sign rule as doApprove (negative gives "N"), but sends through the hotel
        // endpoint.
        final String title = decision < 0 ? "已拒绝申请" : "已同意申请";
        Map<String, String> map = new LinkedHashMap<>();
        UserBean userInfo = SpUtil.getObject(this, UserBean.class);
        map.put("cid", String.valueOf(userInfo.getCompanyid()));
        map.put("empid", String.valueOf(userInfo.getId()));
        map.put("orderno", list.get(pos).getOrderno());
        map.put("result", decision < 0 ? "N" : "Y");
        map.put("reason", "");

        RetrofitUtil.doHotelCommitApprove(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object dataBean) {
                if (code == 200) {
                    DialogUtil.showDialog(ApproveAllActivity.this, "提示", "确定", "", title, new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            // Pressing the dialog's button reloads the pending tab.
                            getRequestNetWorkDatas("0");
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    /**
     * 同意出差申请
     */
    private void doAgreeChuChai(final int pos) {
        // Business-trip form approval: confirming calls commitChuChai with "Y" and an empty
        // reason.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定同意申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                commitChuChai("Y", "", pos);
            }
        });
    }

    /**
     * 拒绝出差申请
     */
    public void doRefuseChuChai(final int pos) {
        // Business-trip form refusal: confirming calls commitChuChai with "N" and an empty reason.
        DialogUtil.showDialog(this, "提示", "取消", "确定", "确定拒绝申请？", new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                commitChuChai("N", "", pos);
            }
        });
    }

    /**
     * 发送申请的网络请求
     */
    private void commitChuChai(final String result, String reason, int pos) {
        // Uses the same body as commit, sent through the business-trip endpoint; on code 200 the
        // success dialog reloads the pending tab.
        Map<String, String> map = new LinkedHashMap<>();
        UserBean userInfo = SpUtil.getObject(this, UserBean.class);
        map.put("cid", String.valueOf(userInfo.getCompanyid()));
        map.put("empid", String.valueOf(userInfo.getId()));
        map.put("orderno", list.get(pos).getOrderno());
        map.put("result", result);
        map.put("reason", reason);
        RetrofitUtil.doChuChaiCommitApprove(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object dataBean) {
                if (code == 200) {
                    DialogUtil.showDialog(ApproveAllActivity.this, "提示", "确定", "", "已" + (result.equals("Y") ? "同意" : "拒绝") + "申请", new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            getRequestNetWorkDatas("0");
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored before any list is indexed.
        if (position < 0) {
            return;
        }
        Intent intent = new Intent();
        Class approveActivity = null;
        String orderNo;
        // The pending tab reads from list and the approved tab reads from passApproveList, so the
        // position must match the list currently shown.
        if (type.equals("0")) {
            String orderType = list.get(position).getType();
            orderNo = list.get(position).getOrderno();
            if (orderType.contains("air")) {
                intent.putExtra("type", list.get(position).getType());
                approveActivity = PlaneApproveActivity.class;
            } else if (orderType.equals("train")) {
                approveActivity = TrainApproveActivity.class;
            } else if (orderType.equals("hotel")) {
                intent.putExtra("from", true);
                // Inside this branch type is always "0", so the tag is always "wappro".
                intent.putExtra("tag", type.equals("0") ? "wappro" : "apro");
                approveActivity = HotelOrderDetailActivity.class;
            } else if (orderType.equals("appform")) {
                approveActivity = ApplyNoDetailActivity.class;
            }
        } else {
            String orderType = passApproveList.get(position).getType();
            orderNo = passApproveList.get(position).getOrderno();
            if (orderType.contains("air")) {
                intent.putExtra("type", passApproveList.get(position).getType());
                // Every detail screen opened from the approved tab receives alapproved = true. For
                // example, a hotel row there also gets from = true and tag "apro".
                intent.putExtra("alapproved", true);
                approveActivity = PlaneApproveActivity.class;
            } else if (orderType.equals("train")) {
                intent.putExtra("alapproved", true);
                approveActivity = TrainApproveActivity.class;
            } else if (orderType.equals("hotel")) {
                intent.putExtra("alapproved", true);
                intent.putExtra("from", true);
                intent.putExtra("tag", type.equals("0") ? "wappro" : "apro");
                approveActivity = HotelOrderDetailActivity.class;
            } else if (orderType.equals("appform")) {
                intent.putExtra("alapproved", true);
                approveActivity = ApplyNoDetailActivity.class;
            }
        }

        // An unrecognised type leaves approveActivity null, so nothing is started and no order
        // number is attached.
        if (approveActivity != null) {
            intent.putExtra("orderNo", orderNo);
            intent.setClass(this, approveActivity);
            startActivity(intent);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Every child of the group is cast to RadioButton, so the group must contain only radio
        // buttons.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (group.getChildAt(i).getId() == checkedId) {
                rb.setChecked(true);
                rb.setTextColor(Utils.getColor(R.color.colorPrimary));

                // The first button selects pending ("0") and any other index selects approved
                // ("1"). The matching button gets the primary colour, the others a fixed light
                // colour, and the tab reloads from page 1 in replace mode.
                if (i == 0) {
                    type = "0";
                } else {
                    type = "1";
                }
                pageNum = 1;
                mIsLoadMore = false;
                getRequestNetWorkDatas(type);

            } else {
                rb.setChecked(false);
                rb.setTextColor(Color.parseColor("#fefefe"));
            }
        }
    }

    private void updateViews() {

    }

}
