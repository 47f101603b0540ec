/*
 * Lets the user pick either a project or a cost center from a paged, searchable server list, then
 * returns the pick to the calling screen through setResult. The "type" extra chooses which list
 * loads, and the tapped row's binder builds the result Intent and finishes the activity. initData
 * reads the extras and creates the adapter with both binders registered. initView attaches that
 * adapter and wires the search field and refresh listeners, and setViews starts the first load.
 * pageNum and mIsLoadMore are shared by the refresh listener, getData, refreshData and the
 * response callbacks, which decide whether rows replace or append and how the refresh animation
 * ends.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.newModel.CrmCostCenter;
import com.velratro.tmc.common.bean.newModel.CrmProject;
import com.velratro.tmc.common.bean.newModel.CustomerReqModel;
import com.velratro.tmc.common.bean.newModel.Page;
import com.velratro.tmc.common.viewbinder.CrmCostCenterViewBinder;
import com.velratro.tmc.common.viewbinder.CrmProjectViewBinder;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.interfaces.OnItemClickListener;
import com.velratro.tmc.views.EmptyView;
import com.velratro.tmc.views.RecyclerViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * name:项目/成本中心选择界面
 */
public class CommonCenterActivity extends BaseActivity{
    @BindView(R.id.project_costcenter_lv)
    RecyclerView list;
    @BindView(R.id.project_costcenter_list_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.person_title_back)
    ImageView personTitleBack;
    @BindView(R.id.project_costcenter_et)
    EditText projectCostcenterEt;
    @BindView(R.id.project_costcenter_cancle)
    TextView projectCostcenterCancle;//取消
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * These row-level ids are looked up on the activity's own view, and the binding class requires
     * them to be present there.
     */
    @BindView(R.id.item_project_costcenter_no)
    TextView itemProjectCostcenterNo;
    @BindView(R.id.item_project_costcenter_name)
    TextView itemProjectCostcenterName;
    @BindView(R.id.item_project_costcenter_check)
    ImageView itemProjectCostcenterCheck;
    /**
     * Holds the department and employee ids taken from the intent, which only the cost-center
     * request sends.
     */
    private CustomerReqModel customerReqModel;
    /**
     * A 1-based page index sent as currentIndex. Refresh resets it to 1 and refreshData adds one
     * after each good page: a refresh loads page 1 and leaves 2, so the next load-more asks for
     * page 2.
     */
    private int pageNum = 1;
    /**
     * True only while the current request came from a load-more gesture, so its rows are appended
     * and the footer, not the header, is finished.
     */
    private boolean mIsLoadMore = false;
    private MultiTypeAdapter adapter;
    private Items items;
    /**
     * Row positions in the caller, echoed back unchanged in the result Intent.
     */
    private int costPosition;
    private int projectPosition;
    /**
     * Expected to be "cost" or "project"; getData loads nothing for any other value.
     */
    private String type;
    /**
     * Optional user whose default project or cost-center id marks the matching rows as default.
     */
    private UserBean selectUser = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_center;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Both positions default to 0 when the caller does not pass them.
        costPosition = intent.getIntExtra("costPosition",0);
        projectPosition = intent.getIntExtra("projectPosition",0);

        // Null when the extra is absent, and the map steps then skip default marking.
        selectUser = (UserBean) getIntent().getSerializableExtra("selectUser");
        System.out.println(selectUser+"   selectUser");
        items = new Items();
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        type = getIntent().getStringExtra("type");
        // The model is created once, from the departmentid and employeeid extras.
        if (customerReqModel == null) {
            customerReqModel = new CustomerReqModel();
            customerReqModel.setDeptId(getIntent().getStringExtra("departmentid"));
            customerReqModel.setUserId(getIntent().getStringExtra("employeeid"));
        }
        // A project tap returns result code 19 with its name, its id as a String and
        // projectPosition, then closes the screen.
        adapter.register(CrmProject.class, new CrmProjectViewBinder(new OnItemClickListener<CrmProject>() {
            @Override
            public void onClick(CrmProject item) {
                Intent intent = new Intent();
                intent.putExtra("name", item.getName());
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("projectPosition",projectPosition);
                setResult(19, intent);
                finish();
            }
        }));
        // A cost-center tap returns result code 20, carrying costPosition instead of
        // projectPosition.
        adapter.register(CrmCostCenter.class, new CrmCostCenterViewBinder(new OnItemClickListener<CrmCostCenter>() {
            @Override
            public void onClick(CrmCostCenter item) {
                Intent intent = new Intent();
                intent.putExtra("name", item.getName());
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("costPosition",costPosition);
                setResult(20, intent);
                finish();
            }
        }));
    }

    /**
     * Swaps the header between the back arrow and the cancel button so exactly one is visible: if
     * the arrow is GONE it becomes VISIBLE and cancel is hidden, and the reverse otherwise.
     */
    private void refreshStates() {
        if (personTitleBack.getVisibility() == View.GONE) {
            personTitleBack.setVisibility(View.VISIBLE);
            projectCostcenterCancle.setVisibility(View.GONE);
        } else {
            personTitleBack.setVisibility(View.GONE);
            projectCostcenterCancle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter set here is the one built in initData, so initData has to run first for rows to
     * appear.
     */
    @Override
    protected void initView() {
        personTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Cancel clears the keyword, reloads from page 1 through autoRefresh, which fires
        // onRefresh, and switches the header back to the back arrow.
        projectCostcenterCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                projectCostcenterEt.setText("");
                pageNum = 1;
                smartRefreshLayout.autoRefresh();
                refreshStates();
            }
        });

        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new RecyclerViewDivider(this));
        list.setAdapter(adapter);
        // One listener serves both gestures, and both routes reach getData with the current type.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNum is not reset here, so the request asks for the page after the last one
                // loaded.
                mIsLoadMore = true;
                getData(type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsLoadMore = false;
                // Clears any earlier "no more data" state so load-more works again after a fresh
                // first page.
                smartRefreshLayout.setNoMoreData(false);
                pageNum = 1;
                getData(type);
            }
        });
        // Tapping the field only enters search mode from the back-arrow state; a second tap
        // changes nothing.
        projectCostcenterEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (personTitleBack.getVisibility() == View.VISIBLE) {
                    personTitleBack.setVisibility(View.GONE);
                    projectCostcenterCancle.setVisibility(View.VISIBLE);
                }
            }
        });
        // The IME action starts a refresh, which resets pageNum to 1 in onRefresh. Returning false
        // leaves the editor's default handling in place.
        projectCostcenterEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                smartRefreshLayout.autoRefresh();
                return false;
            }
        });
        // Reacts only to Enter's key-up, so a single press triggers one refresh rather than one
        // for down and one for up.
        projectCostcenterEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    projectCostcenterEt.getText().toString();
                    pageNum = 1;
                    smartRefreshLayout.autoRefresh();
                }
                return false;
            }
        });

    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException.
     */
    private void getData(String type) {
        switch (type) {
            case "cost":
                getCostData();
                break;
            case "project":
                getProject();
                break;
            default:
        }

    }

    /**
     * The first load uses the same resets as onRefresh, but calls getData directly without the
     * pull animation.
     */
    @Override
    protected void setViews() {
        mIsLoadMore = false;
        smartRefreshLayout.setNoMoreData(false);
        pageNum = 1;
        getData(type);
    }

    /**
     * Takes a raw List so both project and cost-center pages can pass through. On refresh the old
     * rows are cleared before the new ones are added; on load-more they are appended.
     */
    private void refreshData(List items) {
        pageNum++;
        if (!mIsLoadMore)
            this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求项目
     */
    public void getProject() {
        // The signed-in user comes from SpUtil; without one, a session-expired toast is shown and
        // no request is made.
        UserBean userBean = SpUtil.getObject(context, UserBean.class);
        if (userBean != null) {
            // The keyword is read from the search field at call time, so every page of one search
            // uses the same text unless it is edited between pages.
            Request request = new Request.Builder()
                    .setLoginuserid(String.valueOf(userBean.getId()))
                    .setCid(String.valueOf(userBean.getCompanyid()))
                    .setKeyWord(projectCostcenterEt.getText().toString())
                    .setCurrentIndex(pageNum)
                    .build();
            // The request is serialised to JSON, and a signature of that exact string is sent
            // alongside it.
            String json = AppUtils.getJson(request);
            RxRetrofitManager.getInstance().getApiService()
                    .getNewObtainProjectCenter(json, "xinglvand", CommonRequestParams.getSign(json))
                    .compose(RxTransformer.transformer())
                    .map(new Function<BaseResponseBean<Page<CrmProject>>, BaseResponseBean<Page<CrmProject>>>() {
                        // When selectUser is present, each row whose id, as a String, equals the
                        // user's default id is flagged as default. Which default is used depends
                        // on type: for "project" it is getDefaultItemNumberId.
                        @Override
                        public BaseResponseBean<Page<CrmProject>> apply(@NonNull BaseResponseBean<Page<CrmProject>> pageBaseResponseBean) throws Exception {
                            if(Utils.isNotNull(selectUser)&&pageBaseResponseBean!=null&&pageBaseResponseBean.getData()!=null&&pageBaseResponseBean.getData().getItems()!=null){
                                for (int i = 0; i < pageBaseResponseBean.getData().getItems().size(); i++) {
                                    switch (type){
                                        case "project":
                                            if(String.valueOf(pageBaseResponseBean.getData().getItems().get(i).getId()).equals(selectUser.getDefaultItemNumberId())){
                                                pageBaseResponseBean.getData().getItems().get(i).setDefault(true);
                                            }
                                            break;
                                        case "cost":
                                            if(String.valueOf(pageBaseResponseBean.getData().getItems().get(i).getId()).equals(selectUser.getDefaultCostId())){
                                                pageBaseResponseBean.getData().getItems().get(i).setDefault(true);
                                            }
                                            break;
                                    }
                                }
                            }
                            return pageBaseResponseBean;
                        }
                    })
                    .subscribe(new RxObserver<BaseResponseBean<Page<CrmProject>>>(context, false) {
                        @Override
                        public void onSuccess(BaseResponseBean<Page<CrmProject>> baseResponseBean) {
                            // A response counts as usable only if the data and its item list are
                            // both non-null; an empty list still succeeds and, on refresh, clears
                            // the screen.
                            if (baseResponseBean != null && baseResponseBean.getData() != null && baseResponseBean.getData().getItems() != null) {
                                refreshData(baseResponseBean.getData().getItems());
                                if (!mIsLoadMore) {
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // Finishes the footer after 100 ms as a success and sets
                                    // noMoreData to !hasNext, so when hasNext is false the footer
                                    // shows the end and further load-more stops.
                                    smartRefreshLayout.finishLoadMore(100, true, !baseResponseBean.getData().isHasNext());
                                }
                            } else {
                                // An incomplete payload is treated as a failed refresh or
                                // load-more.
                                ToastUtils.showTextToast("数据不完整，请稍后再试！");
                                if (!mIsLoadMore) {
                                    smartRefreshLayout.finishRefresh(false);
                                } else {
                                    smartRefreshLayout.finishLoadMore(false);
                                }
                            }
                        }

                        // Runs the base failure handling first, then ends whichever animation this
                        // request started as failed.
                        @Override
                        public void onFailed(BaseResponseBean<Page<CrmProject>> baseResponseBean) {
                            super.onFailed(baseResponseBean);
                            if (!mIsLoadMore) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }

                        // Transport or parsing errors end the animation the same way as a
                        // server-reported failure.
                        @Override
                        public void onErrors(@NonNull Throwable e) {
                            super.onErrors(e);
                            if (!mIsLoadMore) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }
                    });
        } else {
            // No request is sent in this branch.
            ToastUtils.showTextToast("登陆状态过期，请重新登陆");
        }
    }

    /**
     * @description: 请求成本中心
     */
    public void getCostData() {
        // Same flow as getProject, but against the cost-center endpoint, and the request also
        // carries the employee and department ids from customerReqModel.
        UserBean userBean = SpUtil.getObject(context, UserBean.class);
        if (userBean != null) {
            // The employee and department ids are those passed in by the caller, not those of the
            // signed-in user.
            Request request = new Request.Builder()
                    .setLoginuserid(String.valueOf(userBean.getId()))
                    .setCid(String.valueOf(userBean.getCompanyid()))
                    .setKeyWord(projectCostcenterEt.getText().toString())
                    .setEmployeeid(customerReqModel.getUserId())
                    .setDepartmentid(customerReqModel.getDeptId())
                    .setCurrentIndex(pageNum)
                    .build();
            String json = AppUtils.getJson(request);
            RxRetrofitManager.getInstance().getApiService()
                    .getNewCostCenter(json, "xinglvand", CommonRequestParams.getSign(json))
                    .compose(RxTransformer.transformer())
                    .map(new Function<BaseResponseBean<Page<CrmCostCenter>>, BaseResponseBean<Page<CrmCostCenter>>>() {
                        // Marks the default row the same way as in getProject; for "cost" the
                        // comparison uses getDefaultCostId.
                        @Override
                        public BaseResponseBean<Page<CrmCostCenter>> apply(@NonNull BaseResponseBean<Page<CrmCostCenter>> pageBaseResponseBean) throws Exception {
                            if(Utils.isNotNull(selectUser)&&pageBaseResponseBean!=null&&pageBaseResponseBean.getData()!=null&&pageBaseResponseBean.getData().getItems()!=null){
                                for (int i = 0; i < pageBaseResponseBean.getData().getItems().size(); i++) {
                                    switch (type){
                                        case "project":
                                            if(String.valueOf(pageBaseResponseBean.getData().getItems().get(i).getId()).equals(selectUser.getDefaultItemNumberId())){
                                                pageBaseResponseBean.getData().getItems().get(i).setDefault(true);
                                            }
                                            break;
                                        case "cost":
                                            if(String.valueOf(pageBaseResponseBean.getData().getItems().get(i).getId()).equals(selectUser.getDefaultCostId())){
                                                pageBaseResponseBean.getData().getItems().get(i).setDefault(true);
                                            }
                                            break;
                                    }
                                }
                            }
                            return pageBaseResponseBean;
                        }
                    })
                    .subscribe(new RxObserver<BaseResponseBean<Page<CrmCostCenter>>>(context, false) {
                        @Override
                        public void onSuccess(BaseResponseBean<Page<CrmCostCenter>> baseResponseBean) {
                            // Good pages go through refreshData, which also advances pageNum for
                            // the next load-more.
                            if (baseResponseBean != null && baseResponseBean.getData() != null && baseResponseBean.getData().getItems() != null) {
                                refreshData(baseResponseBean.getData().getItems());
                                if (!mIsLoadMore) {
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    // hasNext false stops the footer from requesting more pages
                                    // until a refresh clears noMoreData.
                                    smartRefreshLayout.finishLoadMore(100, true, !baseResponseBean.getData().isHasNext());
                                }
                            } else {
                                // A missing data or item list ends the animation as failed without
                                // changing pageNum or the rows.
                                ToastUtils.showTextToast("数据不完整，请稍后再试！");
                                if (!mIsLoadMore) {
                                    smartRefreshLayout.finishRefresh(false);
                                } else {
                                    smartRefreshLayout.finishLoadMore(false);
                                }
                            }
                        }

                        // The rows and pageNum stay as they were, so retrying the gesture asks for
                        // the same page.
                        @Override
                        public void onFailed(BaseResponseBean<Page<CrmCostCenter>> baseResponseBean) {
                            super.onFailed(baseResponseBean);
                            if (!mIsLoadMore) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }

                        // Ends whichever animation this request started, chosen by mIsLoadMore.
                        @Override
                        public void onErrors(@NonNull Throwable e) {
                            super.onErrors(e);
                            if (!mIsLoadMore) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        }
                    });
        } else {
            // Shown when SpUtil holds no user object.
            ToastUtils.showTextToast("登陆状态过期，请重新登陆");
        }
    }
}
