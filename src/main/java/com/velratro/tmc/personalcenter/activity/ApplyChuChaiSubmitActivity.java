/*
 * Collects a business-trip application and posts it as JSON. The form holds the travellers, the
 * trip start and end dates, a departure place and destination cities, optional plane, train and
 * hotel rows, one chosen approval rule, a budget, a reason, a remark and, depending on a stored
 * mode, certificate images. Each picker is a separate activity started for a result;
 * onActivityResult routes first on the result code (10 travellers, 8 cities, 9 dates) and then on
 * the request code to update the shared row lists and labels. Approval rules are fetched at start
 * and again whenever the traveller list changes. Submitting validates the form, joins traveller
 * names and account numbers, uploads any images one at a time through a countdown chain, and ends
 * in submit().
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.MyApplication;
import com.velratro.tmc.R;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.CityListActivity;
import com.velratro.tmc.common.CldActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity;
import com.velratro.tmc.common.component.nine_pic.ImageLoadBean;
import com.velratro.tmc.common.component.nine_pic.NinePicModel;
import com.velratro.tmc.common.component.nine_pic.UploadPath;
import com.velratro.tmc.common.component.nine_pic.WxNinePicFragment;
import com.velratro.tmc.hotel.activity.HotelNewCityListActivity;
import com.velratro.tmc.hotel.bean.HotelNewCityBean;
import com.velratro.tmc.net.DataManager;
import com.velratro.tmc.net.ImgLoad;
import com.velratro.tmc.personalcenter.adapter.ApplyAddHotelAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyAddHotelRvAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyAddPlaneAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyAddPlaneRvAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyAddTrainAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyAddTrainRvAdapter;
import com.velratro.tmc.personalcenter.adapter.ApplyPsgsListAdapter;
import com.velratro.tmc.personalcenter.adapter.ChoseApproveLevelNewAdapter;
import com.velratro.tmc.personalcenter.bean.ApprovePersionsBean;
import com.velratro.tmc.personalcenter.bean.CrmAppformHotel;
import com.velratro.tmc.personalcenter.bean.CrmAppformTravel;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.OnMultiTypeListener;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.RxLifecycleUtils;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SoftHideKeyBoardUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.MyListView;
import com.velratro.tmc.views.dialog.ConfirmThreeDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.niceutil.NiceUtil;

/**
 * Also acts as the approval adapter's check listener, so a tapped rule group comes back through
 * onCheckedClick and updates approveId.
 */
public class ApplyChuChaiSubmitActivity extends AppCompatActivity implements View.OnClickListener, ChoseApproveLevelNewAdapter.OnCheckedClickListener {

    /**
     * Today's date, passed to every calendar picker under KEY_SELECTED_DATE_1 as its starting
     * selection.
     */
    private String date = TimeUtils.getToday();
    private TextView ivAddPlane, ivAddTrain, ivAddHotel;
    /**
     * personListView shows personList through personAdapter; the other three list views are only
     * bound here and are not given adapters in this activity.
     */
    private MyListView personListView, planeListView, trainListView, hotelListView;
    private RecyclerView planeRecyclerView, trainRecyclerView, hotelRecyclerView;
    private ApplyAddPlaneAdapter planeAdapter;
    private ApplyAddPlaneRvAdapter planeRvAdapter;
    private ApplyAddTrainAdapter trainAdapter;
    private ApplyAddTrainRvAdapter trainRvAdapter;
    private ApplyAddHotelAdapter hotelAdapter;
    private ApplyAddHotelRvAdapter hotelRvAdapter;
    /**
     * Rows shown by the RecyclerView adapters. New rows hold placeholder texts such as "出发城市" and
     * "出发时间", and the submit validation treats those texts as "not chosen yet", so changing a
     * placeholder means changing every matching comparison too.
     */
    private List<CrmAppformTravel> planeList;
    private List<CrmAppformTravel> trainList;
    private List<CrmAppformHotel> hotelList;
    /**
     * startTime and endTime stay null until a date comes back from the calendar picker (request
     * codes 49 and 50) as the KEY_RESULT_FIRST string.
     */
    private String startTime, endTime, hotelStartTime, hotelEndTime;
    private TextView tvApplyStartTime, tvApplyEndTime, tvTotalTime, tvDestination, tvName, tvStartArea;
    /**
     * Whole-day difference between endTime and startTime. It is shown and sent as totalTime + 1,
     * so a trip that starts and ends on the same day counts as 1 day.
     */
    private int totalTime;
    private LinearLayout llDestination, llStartArea, llHeadPlane, llHeadTrain, llHeadHotel, llEmp;
    private LinearLayout llPlane, llTrain, llHotel, llYusuan, llSubmitChuChaiApply, llApproveLayout;
    private EditText etMoney, etReason, etBeiZhu;
    private String personName;
    /**
     * Destination cities from the multi-select picker (request 51). getMudidiCityNames joins them
     * for the destination label.
     */
    private ArrayList<HotelNewCityBean.CityListBean> cityName;
    private ArrayList<String> userIds = new ArrayList<>();
    private ArrayList<String> deptIds = new ArrayList<>();
    private List<UserBean> personList;
    private ApplyPsgsListAdapter personAdapter;
    /**
     * Filled from the plane and train city results in onActivityResult. Each holds the last code
     * picked, whichever row it was picked for.
     */
    private String fromCityCode = "";
    private String toCityCode = "";
    private String fromTrainCityCode = "";
    private String toTrainCityCode = "";
    //飞机
    private String startCityAirName, startCityAirCode, endCityAirName, endCityAirCode;
    //火车
    private String startCityTrainName, startCityTrainCode, endCityTrainName, endCityTrainCode;
    //酒店
    private String startCityHotelCode;
    private MyExpandableListView expandableListView;
    /**
     * Approval rules from the server, or null when none could be loaded. submit validation refuses
     * to continue while this is null or empty.
     */
    private List<ApproveLevelBean> albs;
    private ChoseApproveLevelNewAdapter approveNewAdapter;
    private int approveStatus;
    /**
     * Id of the currently checked rule. It is set to the first rule on load and by onCheckedClick
     * afterwards, and is sent as "approveid".
     */
    private int approveId;
    private List<ApprovePersionsBean> psgLists;
    /**
     * sb holds the traveller names and sb2 their account numbers, each joined with "、" by
     * getPersonNames. submit() reads both, so getPersonNames must run before it.
     */
    private StringBuilder sb, sb2;
    /**
     * Gathers the indices of checked rules during submit validation. An empty map blocks the
     * request.
     */
    private Map<Integer, Boolean> approveFlagMap = new HashMap<>();
    private static final String TAG = "ApplyChuChaiSubmitActiv";
    /**
     * Certificate mode read from SPUtils: "1" means images are required, "3" means they are
     * optional, and "2" (the default) means the section is hidden and there is no upload.
     */
    private String uploadControll = "2"; //默认为无需上传
    /**
     * Set only by showCertificate, which runs only for modes "1" and "3". The upload methods are
     * reached only in those modes.
     */
    private WxNinePicFragment<ImageLoadBean> ninePicFragment;

    /**
     * copys is a countdown of placeholder entries for the main upload pass: its size tells the
     * chain which image is next. copyEs plays the same role for the retry pass over the indices
     * listed in errors.
     */
    private ArrayList<BigPicActivity.Model> copys = new ArrayList<>();
    private ArrayList<BigPicActivity.Model> copyEs = new ArrayList<>();
    /**
     * errors holds the item indices that failed in the last pass, and errorEs collects the indices
     * that fail again during a retry.
     */
    private ArrayList<Integer> errors = new ArrayList<>();
    private ArrayList<Integer> errorEs = new ArrayList<>();
    /**
     * Server paths of the images uploaded so far. They are sent as "certificatList", and mode "1"
     * refuses to submit while this is empty.
     */
    private ArrayList<UploadPath> uploadUrls = new ArrayList<>();
    /**
     * Subscription of the upload currently in flight. A new upload run disposes it so that an
     * older chain cannot keep feeding results.
     */
    Disposable uploadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_chu_chai_submit);
        // Hidden first; iniViews shows it again only for certificate modes "1" and "3".
        findViewById(R.id.ll_certificate).setVisibility(View.GONE);
        // Must be read before iniViews, which switches on this value to decide whether to create
        // the image fragment.
        uploadControll = (String) SPUtils.get(this, "APPLY_UPLOD_CERTIFICATE", "2");
        iniViews();
        planeList = new ArrayList<>();

        // Adapters start with no data. Each RecyclerView gets its adapter only when the first row
        // is added, through the add buttons or the adapters' addItem callbacks.
        planeAdapter = new ApplyAddPlaneAdapter(this, null);
        planeRvAdapter = new ApplyAddPlaneRvAdapter(this, null);
        planeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        trainList = new ArrayList<>();
        trainAdapter = new ApplyAddTrainAdapter(this, null);
        trainRvAdapter = new ApplyAddTrainRvAdapter(this, null);
        trainRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        hotelList = new ArrayList<>();

        hotelAdapter = new ApplyAddHotelAdapter(this, null);
        hotelRvAdapter = new ApplyAddHotelRvAdapter(this, null);
        hotelRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        albs = new ArrayList<>();
        psgLists = new ArrayList<>();

        // The traveller list starts with the logged-in user read back through SpUtil.
        // personAdapter shares this same list object, so later changes must be made in place.
        personList = new ArrayList<>();
        personList.add(SpUtil.getObject(ApplyChuChaiSubmitActivity.this, UserBean.class));
        // The adapter's callback re-fetches approval rules, because the rules depend on the
        // travellers' user and department ids.
        personAdapter = new ApplyPsgsListAdapter(ApplyChuChaiSubmitActivity.this, personList, true, () -> getChuChaiApprove());
        personListView.setAdapter(personAdapter);

        String name = SpUtil.getObject(this, UserBean.class).getName();
        tvName.setText(!TextUtils.isEmpty(name) ? "申请人--" + name : "");
        initListener();

        // Fetches the rules for the initial traveller (the current user). The result arrives
        // asynchronously and fills the approval list.
        getChuChaiApprove();

        // Each section is shown only when its stored flag is exactly "1". The budget section below
        // is different: it is hidden only when its flag is "2".
        Object planeStaus = SPUtils.get(ApplyChuChaiSubmitActivity.this, "showair", "");
        llPlane.setVisibility(planeStaus.equals("1") ? View.VISIBLE : View.GONE);

        Object trainStaus = SPUtils.get(ApplyChuChaiSubmitActivity.this, "showtrain", "");
        llTrain.setVisibility(trainStaus.equals("1") ? View.VISIBLE : View.GONE);

        Object hotelStaus = SPUtils.get(ApplyChuChaiSubmitActivity.this, "showhotel", "");
        llHotel.setVisibility(hotelStaus.equals("1") ? View.VISIBLE : View.GONE);

        Object yusuanStatus = SPUtils.get(ApplyChuChaiSubmitActivity.this, "showyusuan", "");
        llYusuan.setVisibility(yusuanStatus.equals("2") ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts the company id plus parallel lists of traveller user ids and department ids (index i
     * of both lists is traveller i), and rebuilds the approval-rule list from the reply. An empty
     * reply, a non-200 code or a failure sets albs to null and hides the approval section, which
     * later makes submission refuse with "未获取到审批规则".
     */
    private void getChuChaiApprove() {
        ArrayList<String> usrids = new ArrayList<>();
        ArrayList<String> depids = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            usrids.add(personList.get(i).getId() + "");
            depids.add(personList.get(i).getDeptid() + "");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", String.valueOf(SpUtil.getObject(ApplyChuChaiSubmitActivity.this, UserBean.class).getCompanyid()));
        map.put("userids", usrids);
        map.put("deptids", depids);
        RetrofitUtil.approveChuChaiApply(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean responseOuterBean, int resultCode, String resultMessage, Object extra) {
                if (resultCode == 200) {
                    // The data is compared to the literal "[]" as well as null, so an empty JSON
                    // array hides the section without being parsed.
                    if (responseOuterBean.getData() == null || responseOuterBean.getData().equals("[]")) {
                        albs = null;
                        llApproveLayout.setVisibility(View.GONE);
                    } else {
                        Type type = new TypeToken<List<ApproveLevelBean>>() {
                        }.getType();
                        List<ApproveLevelBean> tempBeans = new Gson().fromJson(responseOuterBean.getData(), type);

                        // If parsing yields an empty list, neither branch changes albs or the
                        // layout, so the previous rules stay as they were.
                        if (tempBeans != null && tempBeans.size() > 0) {
                            if (albs == null) {
                                albs = new ArrayList<ApproveLevelBean>();
                            }
                            albs.clear();
                            albs.addAll(tempBeans);
                            // The first rule is pre-checked and its id taken, so the form is
                            // submittable without the user touching the list.
                            albs.get(0).setCheck(true);
                            approveId = albs.get(0).getId();
                            llApproveLayout.setVisibility(View.VISIBLE);
                            // A new adapter is created on every fetch, which drops any check the
                            // user made on older rules.
                            approveNewAdapter = new ChoseApproveLevelNewAdapter(ApplyChuChaiSubmitActivity.this, albs);
                            expandableListView.setAdapter(approveNewAdapter);
                            approveNewAdapter.setOnCheckedClickListener(ApplyChuChaiSubmitActivity.this);

                            // Opening group 0 also fires the expand listener, which collapses
                            // every other group.
                            expandableListView.expandGroup(0);
                        }
                    }
                } else {
                    albs = null;
                    llApproveLayout.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                albs = null;
                llApproveLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Binds the views, wires the click targets to onClick, installs the submit handler, the
     * keyboard listener and the single-open-group rule, and creates the image fragment when
     * uploadControll is "1" or "3".
     */
    private void iniViews() {
        tvName = findViewById(R.id.tv_apply_name);
        tvApplyStartTime = findViewById(R.id.apply_tv_start_time);
        tvApplyEndTime = findViewById(R.id.apply_tv_end_time);
        tvTotalTime = findViewById(R.id.apply_tv_total_time);
        tvDestination = findViewById(R.id.tv_destination);
        llDestination = findViewById(R.id.ll_destination);
        tvStartArea = findViewById(R.id.tv_from_area);
        llStartArea = findViewById(R.id.ll_start_area);
        personListView = findViewById(R.id.chuchai_person_listview);
        ivAddPlane = findViewById(R.id.iv_add_plane);
        planeListView = findViewById(R.id.add_plane_listview);
        planeRecyclerView = findViewById(R.id.add_plane_rv);
        ivAddTrain = findViewById(R.id.iv_add_train);
        trainListView = findViewById(R.id.add_train_listview);
        trainRecyclerView = findViewById(R.id.add_train_rv);
        ivAddHotel = findViewById(R.id.iv_add_hotel);
        hotelListView = findViewById(R.id.add_hotel_listview);
        hotelRecyclerView = findViewById(R.id.add_hotel_rv);
        etMoney = findViewById(R.id.et_money);
        etReason = findViewById(R.id.et_chuchai_reason);
        etBeiZhu = findViewById(R.id.et_chuchai_beizhu);
        llSubmitChuChaiApply = findViewById(R.id.submit_chuchai_apply);
        expandableListView = findViewById(R.id.approve_chose_elv);
        llApproveLayout = findViewById(R.id.layout_approve_chose);

        llPlane = findViewById(R.id.ll_plane);
        llTrain = findViewById(R.id.ll_train);
        llHotel = findViewById(R.id.ll_hotel);
        llYusuan = findViewById(R.id.ll_yusuan);
        llEmp = findViewById(R.id.ll_emp);

        llHeadPlane = findViewById(R.id.ll_head_plane);
        llHeadTrain = findViewById(R.id.ll_head_train);
        llHeadHotel = findViewById(R.id.ll_head_hotel);

        // The RecyclerViews sit inside a scrolling page, so their own nested scrolling is turned
        // off and the outer page scrolls.
        planeRecyclerView.setNestedScrollingEnabled(false);
        trainRecyclerView.setNestedScrollingEnabled(false);
        hotelRecyclerView.setNestedScrollingEnabled(false);

        tvApplyStartTime.setOnClickListener(this);
        tvApplyEndTime.setOnClickListener(this);
        llDestination.setOnClickListener(this);
        llStartArea.setOnClickListener(this);
        llEmp.setOnClickListener(this);
        ivAddPlane.setOnClickListener(this);
        ivAddTrain.setOnClickListener(this);
        ivAddHotel.setOnClickListener(this);

        llSubmitChuChaiApply.setOnClickListener(new OnMultiTypeListener() {
            @Override
            public void onOneClick(View view) {
                super.onOneClick(view);
                // Uses the date labels rather than the fields: a label still showing its
                // placeholder, or reset to it after a rejected pick, counts as "not chosen".
                if (!tvApplyStartTime.getText().toString().equals("开始日期")
                        && !tvApplyEndTime.getText().toString().equals("结束日期")) {
                    // The cast applies to the difference before the division by 86400, and integer
                    // division then gives whole days. An end date earlier than the start date
                    // gives a negative count.
                    int totalDay = (int) (TimeUtils.getDateFormatToLong(endTime) - TimeUtils.getDateFormatToLong(startTime)) / 86400;
                    if (totalDay < 0) {
                        ToastUtils.showTextToast("出差申请的开始日期不能大于结束日期");
                    } else {
                        // Checked against the live list. The traveller picker can return a new
                        // list that replaces it through setPsgList.
                        if (personList.size() <= 0) {
                            ToastUtils.showTextToast("请选择出差人");
                            return;
                        }

                        // For each plane row: all three fields must be chosen, the departure time
                        // must fall within the trip start and end (both ends inclusive), and the
                        // two cities must differ. Each row that passes the date check gets the
                        // trip end written as its stop time.
                        if (planeList.size() > 0) {
                            for (int i = 0; i < planeList.size(); i++) {
                                if (planeList.get(i).getBegincityname().equals("出发城市") || planeList.get(i).getStopcityname().equals("到达城市") ||
                                        planeList.get(i).getBegintime().equals("出发时间")) {
                                    ToastUtils.showTextToast("您未选择飞机的出发城市/到达城市/出发时间");
                                    return;
                                }

                                if (TimeUtils.getDateFormatToLong(planeList.get(i).getBegintime()) < TimeUtils.getDateFormatToLong(startTime) ||
                                        TimeUtils.getDateFormatToLong(planeList.get(i).getBegintime()) > TimeUtils.getDateFormatToLong(endTime)) {
                                    ToastUtils.showTextToast("飞机的出发日期不在出差日期范围内，请重新选择");
                                    return;
                                } else {
                                    planeList.get(i).setStoptime(endTime);
                                    if (planeList.get(i).getBegincityname().equals(planeList.get(i).getStopcityname())) {
                                        ToastUtils.showTextToast("机票的出发城市和到达城市不能相同");
                                        return;
                                    }
                                }
                            }
                        }

                        // Same rules as the plane rows, applied to the train rows with
                        // train-specific messages.
                        if (trainList.size() > 0) {
                            for (int i = 0; i < trainList.size(); i++) {
                                if (trainList.get(i).getBegincityname().equals("出发城市") || trainList.get(i).getStopcityname().equals("到达城市") ||
                                        trainList.get(i).getBegintime().equals("出发时间")) {
                                    ToastUtils.showTextToast("您未选择火车的出发城市/到达城市/出发时间");
                                    return;
                                }

                                if (TimeUtils.getDateFormatToLong(trainList.get(i).getBegintime()) < TimeUtils.getDateFormatToLong(startTime) ||
                                        TimeUtils.getDateFormatToLong(trainList.get(i).getBegintime()) > TimeUtils.getDateFormatToLong(endTime)) {
                                    ToastUtils.showTextToast("火车的出发日期不在出差日期范围内，请重新选择");
                                    return;
                                } else {
                                    trainList.get(i).setStoptime(endTime);
                                    if (trainList.get(i).getBegincityname().equals(trainList.get(i).getStopcityname())) {
                                        ToastUtils.showTextToast("火车票的出发城市和到达城市不能相同");
                                        return;
                                    }
                                }
                            }
                        }

                        // Each hotel row needs a city, a check-in date and a check-out date.
                        // Check-in must not be before the trip start, and check-out must not be
                        // after the trip end. Nights were already checked as positive when the
                        // dates were picked.
                        if (hotelList.size() > 0) {
                            for (int i = 0; i < hotelList.size(); i++) {
                                if (hotelList.get(i).getCityname().equals("选择城市") || hotelList.get(i).getStarttime().equals("入住日期") ||
                                        hotelList.get(i).getEndtime().equals("离店日期")) {
                                    ToastUtils.showTextToast("您未选择酒店的入住城市/入住日期/离店日期");
                                    return;
                                }
                                if (TimeUtils.getDateFormatToLong(hotelList.get(i).getStarttime()) < TimeUtils.getDateFormatToLong(startTime) ||
                                        TimeUtils.getDateFormatToLong(hotelList.get(i).getEndtime()) > TimeUtils.getDateFormatToLong(endTime)) {
                                    ToastUtils.showTextToast("酒店的入住日期或离店日期不在出差日期范围内，请重新选择");
                                    return;
                                }
                            }
                        }
                    }

                    //判断是否有审批规则，如果有，是否调选。审批规则默认都是选中第一条，通过异步获取，所以不会出现第一条不选中的情况
                    if (albs != null && albs.size() > 0) {
                        if (albs.size() > 0) {
                            for (int i = 0; i < albs.size(); i++) {
                                if (albs.get(i).isCheck()) {
                                    approveFlagMap.put(i, albs.get(i).isCheck());
                                }
                            }
                            if (approveFlagMap.size() <= 0) {
                                ToastUtils.showTextToast("请选择审批规则");
                                return;
                            }
                        }
                    } else {
                        ToastUtils.showTextToast("未获取到审批规则，无法提交");
                        return;
                    }

                    // The budget is mandatory only when the stored "showyusuan" flag is "1". For
                    // other values an empty budget is sent as an empty string.
                    if (TextUtils.isEmpty(etMoney.getText().toString().trim()) &&
                            SPUtils.get(ApplyChuChaiSubmitActivity.this, "showyusuan", "").equals("1")) {
                        ToastUtils.showTextToast("请填写预算费用");
                        return;
                    }

                    if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                        ToastUtils.showTextToast("请填写出差原因");
                        return;
                    }

                    // Builds sb and sb2 now, because submit(), reached directly or after the image
                    // upload chain, reads them without rebuilding them.
                    getPersonNames();
                    getTravels();

                    // Hands over to the certificate mode. Upload callbacks may call submit()
                    // later, asynchronously.
                    uploadImageStart();
                } else {
                    ToastUtils.showTextToast("您还未选择开始日期或者结束日期");
                }
            }
        });

        // The floating submit bar is hidden while the soft keyboard is up and restored when it
        // goes down, so it does not cover the input fields.
        SoftHideKeyBoardUtil.assistActivity(this, new SoftHideKeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyBoardUp() {
                llSubmitChuChaiApply.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardDown() {
                llSubmitChuChaiApply.setVisibility(View.VISIBLE);
            }
        });

        // Keeps at most one approval group open: expanding one group collapses every other index.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (approveNewAdapter != null) {
                    int groupCount = approveNewAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        if (groupPosition != i) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                }
            }
        });

        switch (uploadControll) {
            case "1":
            case "3":
                showCertificate();
                break;
            default:
                findViewById(R.id.ll_certificate).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the card container with a new WxNinePicFragment set to manage images with a title
     * and an info line. setCertifiesFragment stores the fragment in the field as a side effect of
     * building the transaction, which is why the field is non-null when the clear listener is
     * attached after commitAllowingStateLoss.
     */
    private void showCertificate() {
        findViewById(R.id.ll_certificate).setVisibility(View.VISIBLE);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.card_fragment_layout, setCertifiesFragment(WxNinePicFragment.newInstance(new NinePicModel.Builder()
                        .setCardElevation(0f)
                        .setCardRadius(5f)
                        .setIsManagement(true)
                        .setInfo("可上传多个图片（仅支持JPG/JPEG/PNG，大小不超过4M）")
                        .setTitle("上传凭证")
                        .setTClass(ImageLoadBean.class)
                        .build()))
                , WxNinePicFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        // When the user clears the images, clearUpload also resets all upload bookkeeping, so
        // stale indices cannot point at removed items.
        ninePicFragment.setclearListener(ApplyChuChaiSubmitActivity.this::clearUpload);
    }

    /**
     * Mode "1" stops with a toast when no image has been picked. Mode "3" uploads only if images
     * exist, otherwise it submits directly. Mode "2" always submits directly. Any other value does
     * neither.
     */
    private void uploadImageStart() {
        switch (uploadControll) {
            case "1":
                if (!NiceUtil.handleFilter(ninePicFragment.getItems().isEmpty(), "请上传凭证！")) {
                    return;
                }
                uploadImageBegin();
                break;
            case "3":
                if (ninePicFragment.getItems().isEmpty()) {
                    submit();
                } else {
                    uploadImageBegin();
                }
                break;
            case "2":
                submit();
                break;
        }
    }


    /**
     * Starts a fresh main pass: it cancels any upload still in flight, resets the bookkeeping,
     * then puts one placeholder into copys per picked image. Only the count of copys matters, not
     * its contents. For example, 3 images give copys a size of 3, and uploadImage starts with item
     * 0.
     */
    private void uploadImageBegin() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        clearUpload();
        for (int i = 0; i < ninePicFragment.getItems().size(); i++) {
            copys.add(new ImageLoadBean());
        }
        uploadImage();
    }

    /**
     * Clears the pass state. errors and uploadUrls get new list objects instead of being cleared,
     * and the fragment's allOffLine is called on its items.
     */
    private void clearUpload() {
        errorEs.clear();
        copyEs.clear();
        copys.clear();
        errors = new ArrayList<>();
        uploadUrls = new ArrayList<>();
        ninePicFragment.allOffLine();

    }

    /**
     * Uploads one image per call. The index is items.size() - copys.size(): with 3 items it is 0,
     * then 1 after copysRemove drops one placeholder, then 2. Every callback path ends in
     * copysRemove, so the next image starts only after the previous one has answered.
     */
    private void uploadImage() {
        if (!ninePicFragment.getItems().isEmpty()) {
            DataManager.uploadImg(new ArrayList<BigPicActivity.Model>() {
                {

                    Log.e(TAG, "instance initializer: " + ninePicFragment.getItems().size() + " ccc " + copys.size());
                    // The double-brace initializer builds a one-element list holding just the
                    // image at the current countdown index.
                    add(ninePicFragment.getItems().get(ninePicFragment.getItems().size() - copys.size()));

                }
            }).as(RxLifecycleUtils.bindLifecycle(ApplyChuChaiSubmitActivity.this)).subscribe(new Observer<BaseResponseBean<ImgLoad>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Saves the subscription so that uploadImageBegin can dispose it, and shows a
                    // non-cancelable progress dialog for this one image.
                    uploadDisposable = d;
                    MyApplication.getApplication().startProgressDialog(ApplyChuChaiSubmitActivity.this, false, "");
                }

                @Override
                public void onNext(BaseResponseBean<ImgLoad> value) {
                    MyApplication.getApplication().stopProgressDialog();
                    // A response without data counts as a failure for this index, the same as
                    // onError, and the chain still moves on.
                    if (value.getData() != null) {
                        System.out.println("iiiii" + value.getData().getUploadPath());

                        ImgLoad response = value.getData();

                        // One image may yield several server paths; every path is kept for
                        // "certificatList".
                        for (String path : response.getUploadPath()) {
                            uploadUrls.add(new UploadPath(path));
                        }

                        // Marks the image at this index as uploaded in the fragment.
                        ninePicFragment.setUpLoadREsult(ninePicFragment.getItems().size() - copys.size());
                        copysRemove();

                    } else {
                        errors.add(ninePicFragment.getItems().size() - copys.size());
                        copysRemove();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyApplication.getApplication().stopProgressDialog();
                    errors.add(ninePicFragment.getItems().size() - copys.size());
                    copysRemove();

                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }

    /**
     * Retry pass over the indices in errors. The position is errors.size() - copyEs.size(): with
     * errors [1, 4] and two placeholders it uploads item 1 first, then item 4 once copyEsRemove
     * has dropped a placeholder. Indices that fail again go into errorEs.
     */
    private void errorUploadImage() {
        if (!errors.isEmpty()) {
            DataManager.uploadImg(new ArrayList<BigPicActivity.Model>() {
                {
                    Log.e(TAG, "instance initializer:EEEEE " + errors.size() + " ccc " + copyEs.size());
                    // errors holds item indices into the fragment's list, so this looks up the
                    // real image for the current retry slot.
                    add(ninePicFragment.getItems().get(errors.get(errors.size() - copyEs.size())));
                }
            }).as(RxLifecycleUtils.bindLifecycle(ApplyChuChaiSubmitActivity.this)).subscribe(new Observer<BaseResponseBean<ImgLoad>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    uploadDisposable = d;
                    MyApplication.getApplication().startProgressDialog(ApplyChuChaiSubmitActivity.this, false, "");
                }

                @Override
                public void onNext(BaseResponseBean<ImgLoad> value) {
                    MyApplication.getApplication().stopProgressDialog();
                    if (value.getData() != null) {
                        System.out.println("iiiii" + value.getData().getUploadPath());

                        ImgLoad response = value.getData();

                        for (String path : response.getUploadPath()) {
                            uploadUrls.add(new UploadPath(path));
                        }
                        // The index marked as uploaded is the item index taken from errors, not
                        // the retry position.
                        ninePicFragment.setUpLoadREsult(errors.get(errors.size() - copyEs.size()));
                        copyEsRemove();

                    } else {
                        errorEs.add(errors.get(errors.size() - copyEs.size()));
                        copyEsRemove();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyApplication.getApplication().stopProgressDialog();
                    errorEs.add(errors.get(errors.size() - copyEs.size()));
                    copyEsRemove();

                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Advances the retry countdown. While more than one placeholder remains, it drops one and
     * retries the next index. On the last one it submits if nothing failed again; otherwise the
     * new failures become errors, and showUploadErrorDialog reports their count and offers another
     * retry.
     */
    private void copyEsRemove() {
        if (copyEs.size() != 1) {
            copyEs.remove(0);
            errorUploadImage();
        } else {
            if (errorEs.isEmpty()) {

                submit();

            } else {
                // Swaps in the latest failures so that a further retry, and the count in the
                // dialog, cover only the images still failing.
                errors = errorEs;
                errorEs = new ArrayList<>();
                showUploadErrorDialog();
            }
        }
    }


    /**
     * Builds the request map and posts it. Mode "1" additionally needs at least one uploaded path;
     * the emptiness test and its message are passed to NiceUtil.handleFilter, and a false result
     * stops here. It can be reached from the upload chain, from the error dialog, or directly, and
     * it relies on getPersonNames having filled sb and sb2 beforehand.
     */
    private void submit() {
        if (uploadControll.equals("1")) {
            if (!NiceUtil.handleFilter(uploadUrls.isEmpty(), "请上传凭证！")) {
                return;
            }
        }

        Map<String, Object> map = new HashMap<>();


        UserBean self = SpUtil.getObject(this, UserBean.class);


        map.put("companyid", self.getCompanyid() + "");
        map.put("employeeid", self.getId() + "");
        // Traveller account numbers and names joined with "、", as built by getPersonNames.
        map.put("approvalempno", sb2.toString());
        map.put("approvalempname", sb.toString());
        map.put("appformEmployees", getPsgDatas());
        map.put("travelreason", etReason.getText().toString() != null ? etReason.getText().toString() : "");
        map.put("departurePlace", tvStartArea.getText().toString());
        // The placeholder "目的地" means no destination was picked, so it is sent as an empty string.
        map.put("targetwhere", tvDestination.getText().toString().equals("目的地") ? "" : tvDestination.getText().toString());
        map.put("budgetfee", etMoney.getText().toString() != null ? etMoney.getText().toString() : "");

        map.put("travelstart", startTime);
        map.put("travelend", endTime);
        // totalTime is the day difference, so one is added to count both end days, matching the
        // label shown on screen.
        map.put("traveldays", totalTime + 1);

        // An empty string when no rules exist; otherwise the id of the currently checked rule.
        map.put("approveid", (albs != null && albs.size() > 0) ? approveId + "" : "");
        map.put("orderFrom", 3);
        // Plane rows first, then train rows, combined into one list. Hotel rows are sent
        // separately.
        map.put("appformTravels", getTravels());

        map.put("appformHotels", hotelList);
        map.put("remark", TextUtils.isEmpty(etBeiZhu.getText().toString().trim()) ? "" : etBeiZhu.getText().toString().trim());
        map.put("certificatList", uploadUrls);

        RetrofitUtil.submitChuChaiApply(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean responseOuterBean, int resultCode, String resultMessage, Object extra) {
                // On code 200 the returned data is passed on as the order number to the detail
                // screen, and this form is finished so that Back does not return to it. Other
                // codes only show a failure toast.
                if (resultCode == 200) {
                    ToastUtils.showTextToast("提交申请单成功");
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, ApplyNoDetailActivity.class);
                    intent.putExtra("orderNo", responseOuterBean.getData());
                    intent.putExtra("listApprove", true);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showTextToast("提交申请单失败");
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable throwable) {
                return false;
            }
        });
    }

    /**
     * Reports how many images failed, using errors.size(). setViewsClickListener is wired to
     * errorUpload (retry the failed images) and setViews3ClickListener to submit, which sends the
     * form with whatever paths uploaded successfully.
     */
    private void showUploadErrorDialog() {
        new ConfirmThreeDialogFragment.Builder()
                .setDialogTitle("上传失败")
                .setDialogContent("您有" + errors.size() + "张图片上传失败，图片过大或者网络不佳，请重新上传")
                .setDialogGravity(0)
                .setDialogAnimationType(1)
                .setNoCloseDialog(true)
                .build()
                .setBtnTitle1("重新上传")
                .setBtnTitle2("重新编辑")
                .setBtnTitle3("提交申请")
                .setViewsClickListener(ApplyChuChaiSubmitActivity.this::errorUpload)
                .setViews3ClickListener(ApplyChuChaiSubmitActivity.this::submit)
                .show(getSupportFragmentManager(), "callDialog");
    }

    /**
     * Advances the main countdown. While copys holds more than one placeholder, it drops one and
     * uploads the next image. The last callback ends the pass: it submits when errors is empty and
     * otherwise opens the failure dialog. For example, with 3 images, copys goes 3, 2, 1, and the
     * third callback ends the pass.
     */
    private void copysRemove() {
        if (copys.size() != 1) {
            copys.remove(0);
            uploadImage();
        } else {
            if (errors.isEmpty()) {
                submit();

            } else {
                showUploadErrorDialog();
            }
        }
    }

    /**
     * Starts a retry pass with one copyEs placeholder per failed index and an empty errorEs. It is
     * only offered through the dialog, which appears only when errors is non-empty.
     */
    private void errorUpload() {
        copyEs.clear();
        for (int i = 0; i < errors.size(); i++) {
            copyEs.add(new ImageLoadBean());
        }
        errorEs.clear();

        errorUploadImage();
    }

    /**
     * Stores the fragment in the field and returns it unchanged, so it can be used inline inside
     * the fragment transaction.
     */
    private WxNinePicFragment setCertifiesFragment(WxNinePicFragment ninePicFragment) {
        this.ninePicFragment = ninePicFragment;
        return ninePicFragment;
    }




    /**
     * Each adapter reports taps as (index = row, position = field). Plane and train fields 0 and 1
     * open the city list for departure or arrival, and any other field opens the calendar. Hotel
     * fields 0 and 1 open the calendar for check-in or check-out, and any other field opens the
     * hotel city list. The row index travels in the intent and comes back in the result, so
     * onActivityResult knows which row to update.
     */
    private void initListener() {
        planeRvAdapter.setOnTextViewClickListener(new ApplyAddPlaneRvAdapter.OnTextViewClickListener() {
            @Override
            public void onContent(int index, int position) {
                if (position == 0) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    bundle.putString("from", "air");
                    bundle.putString("cityCode", "");
                    bundle.putInt("position", index);
                    bundle.putBoolean("isMutiChose", false);
                    intent.putExtra("bundle", bundle);
                    // Request 47 is also used by the traveller picker. onActivityResult separates
                    // the two by result code: 8 for cities, 10 for travellers.
                    startActivityForResult(intent, 47);
                } else if (position == 1) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    bundle.putString("from", "air");
                    bundle.putString("cityCode", "");
                    bundle.putInt("position", index);
                    bundle.putBoolean("isMutiChose", false);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 47);
                } else {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                    intent.putExtra("KEY_SELECTED_DATE_1", date);
                    intent.putExtra("position", index);
                    startActivityForResult(intent, 48);
                }
            }

            @Override
            public void onDelPlaneItem(int index, List<CrmAppformTravel> listBeans) {
                if (index >= 0 && index < listBeans.size()) {
                    listBeans.remove(index);
                    planeRvAdapter.notifyDataSetChanged();
                    if (listBeans.size() == 0) {
                        llHeadPlane.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void addPlaneItem() {
                CrmAppformTravel cb = new CrmAppformTravel();
                cb.setBegincityname("出发城市");
                cb.setStopcityname("到达城市");
                cb.setBegintime("出发时间");
                cb.setTravelbegin("");
                cb.setTravelstop("");
                cb.setTravelby("air");
                // The adapter is set on the RecyclerView on every add, which is also where it gets
                // attached the first time.
                planeList.add(cb);
                planeRvAdapter.setRefreshDatas(planeList);
                planeRecyclerView.setAdapter(planeRvAdapter);
            }
        });


        trainRvAdapter.setOnTrainTextViewClickListener(new ApplyAddTrainRvAdapter.OnTrainTextViewClickListener() {
            @Override
            public void onContent(int index, int position) {
                if (position == 0) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    bundle.putString("from", "train");
                    bundle.putString("cityCode", "");
                    bundle.putInt("position", index);
                    intent.putExtra("bundle", bundle);
                    // Train city picks use request 52 and train dates use 53, so their results are
                    // not mixed up with plane results.
                    startActivityForResult(intent, 52);
                } else if (position == 1) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 1);
                    bundle.putString("from", "train");
                    bundle.putString("cityCode", "");
                    bundle.putInt("position", index);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 52);
                } else {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                    intent.putExtra("KEY_SELECTED_DATE_1", date);
                    intent.putExtra("position", index);
                    startActivityForResult(intent, 53);
                }
            }

            @Override
            public void onDelTrainItem(int index, List<CrmAppformTravel> listBeans) {
                if (index >= 0 && index < listBeans.size()) {
                    listBeans.remove(index);
                    trainRvAdapter.notifyDataSetChanged();
                    if (listBeans.size() == 0) {
                        llHeadTrain.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void addTrainItem() {
                CrmAppformTravel cb = new CrmAppformTravel();
                cb.setBegincityname("出发城市");
                cb.setStopcityname("到达城市");
                cb.setBegintime("出发时间");
                cb.setTravelbegin("");
                cb.setTravelstop("");
                cb.setTravelby("train");
                trainList.add(cb);
                trainRvAdapter.setRefreshDatas(trainList);
                trainRecyclerView.setAdapter(trainRvAdapter);
            }
        });

        hotelRvAdapter.setOnHotelTextViewClickListener(new ApplyAddHotelRvAdapter.OnHotelTextViewClickListener() {
            @Override
            public void onContent(int index, int position) {
                // Fields 0 and 1 are both calendar picks, told apart only by request code: 54 for
                // check-in and 55 for check-out.
                if (position == 0) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                    intent.putExtra("KEY_SELECTED_DATE_1", date);
                    intent.putExtra("position", index);
                    startActivityForResult(intent, 54);
                } else if (position == 1) {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                    intent.putExtra("KEY_SELECTED_DATE_1", date);
                    intent.putExtra("position", index);
                    startActivityForResult(intent, 55);
                } else {
                    Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, HotelNewCityListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    bundle.putString("from", "hotelnew");
                    bundle.putString("cityCode", "");
                    bundle.putInt("position", index);
                    intent.putExtra("bundle", bundle);
                    // Hotel city picks come back on request 56 with the row index in "position".
                    startActivityForResult(intent, 56);
                }
            }

            @Override
            public void onDelHotelItem(int index, List<CrmAppformHotel> listBeans) {
                if (index >= 0 && index < listBeans.size()) {
                    listBeans.remove(index);
                    hotelRvAdapter.notifyDataSetChanged();
                    if (listBeans.size() == 0) {
                        llHeadHotel.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void addHotelItem() {
                CrmAppformHotel cb = new CrmAppformHotel();
                cb.setCityname("选择城市");
                cb.setStarttime("入住日期");
                cb.setEndtime("离店日期");
                cb.setSleepby("hotel");
                hotelList.add(cb);
                hotelRvAdapter.setRefreshDatas(hotelList);
                hotelRecyclerView.setAdapter(hotelRvAdapter);
            }
        });
    }

    /**
     * Single selection: every group is unchecked, then the tapped group is checked and its id
     * becomes approveId. The groups list is the adapter's own list, which is albs when the adapter
     * was created from it.
     */
    @Override
    public void onCheckedClick(int groupPosition) {
        if (approveNewAdapter != null) {
            List<ApproveLevelBean> groups = approveNewAdapter.getList();
            if (groups != null && groups.size() > 0) {
                for (int i = 0; i < groups.size(); i++) {
                    groups.get(i).setCheck(false);
                }
                groups.get(groupPosition).setCheck(true);
                approveId = groups.get(groupPosition).getId();
                approveNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches on view id. Pickers are started for results whose request codes must match the
     * branches in onActivityResult. The add buttons append a placeholder row, attach the adapter,
     * and hide the section header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_tv_start_time:
                Intent intent = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                intent.putExtra("KEY_SELECTED_DATE_1", date);
                startActivityForResult(intent, 49);
                break;
            case R.id.apply_tv_end_time:
                Intent intent1 = new Intent(ApplyChuChaiSubmitActivity.this, CldActivity.class);
                intent1.putExtra("KEY_SELECTED_DATE_1", date);
                startActivityForResult(intent1, 50);
                break;
            case R.id.ll_start_area:
                Intent intent2 = new Intent(ApplyChuChaiSubmitActivity.this, HotelNewCityListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "hotelnew");
                bundle.putString("cityCode", "");
                bundle.putBoolean("isMutiChose", false);
                intent2.putExtra("bundle", bundle);
                // The departure place is a single choice on request 66, and only its name is kept,
                // on the label.
                startActivityForResult(intent2, 66);
                break;
            case R.id.ll_destination:
                Intent intent3 = new Intent(ApplyChuChaiSubmitActivity.this, HotelNewCityListActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index", 0);
                bundle3.putString("from", "hotelnew");
                bundle3.putString("cityCode", "");
                bundle3.putBoolean("isMutiChose", true);
                intent3.putExtra("bundle", bundle3);
                // The destination is a multi-choice on request 51; the chosen cities come back as
                // the "citys" list.
                startActivityForResult(intent3, 51);
                break;
            case R.id.ll_emp:
                Intent intent4 = new Intent(ApplyChuChaiSubmitActivity.this, PassengerListNewActivity.class);
                Bundle bundle4 = new Bundle();
                // Passes the current travellers so the picker can show them; the new list comes
                // back with result code 10.
                bundle4.putSerializable("commonPsgsLists", (Serializable) personList);
                bundle4.putBoolean("chuchaiNum", true);
                intent4.putExtra("bundle", bundle4);
                startActivityForResult(intent4, 47);
                break;
            case R.id.iv_add_plane:
                CrmAppformTravel cb = new CrmAppformTravel();
                cb.setBegincityname("出发城市");
                cb.setStopcityname("到达城市");
                cb.setBegintime("出发时间");
                cb.setTravelbegin("");
                cb.setTravelstop("");
                cb.setTravelby("air");
                planeList.add(cb);
                planeRvAdapter.setRefreshDatas(planeList);
                planeRecyclerView.setAdapter(planeRvAdapter);
                llHeadPlane.setVisibility(View.GONE);
                break;
            case R.id.iv_add_train:
                CrmAppformTravel cb2 = new CrmAppformTravel();
                cb2.setBegincityname("出发城市");
                cb2.setStopcityname("到达城市");
                cb2.setBegintime("出发时间");
                cb2.setTravelbegin("");
                cb2.setTravelstop("");
                cb2.setTravelby("train");
                trainList.add(cb2);
                trainRvAdapter.setRefreshDatas(trainList);
                trainRecyclerView.setAdapter(trainRvAdapter);
                llHeadTrain.setVisibility(View.GONE);
                break;
            case R.id.iv_add_hotel:
                CrmAppformHotel cb3 = new CrmAppformHotel();
                cb3.setCityname("选择城市");
                cb3.setStarttime("入住日期");
                cb3.setEndtime("离店日期");
                cb3.setSleepby("hotel");
                hotelList.add(cb3);
                hotelRvAdapter.setRefreshDatas(hotelList);
                hotelRecyclerView.setAdapter(hotelRvAdapter);
                llHeadHotel.setVisibility(View.GONE);
                break;
        }
    }

    private Serializable getPsg() {
        List<UserBean> commonPsgsList = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            UserBean userBean = personList.get(i);
            if (userBean != null && userBean.getId() != 0) {
                commonPsgsList.add(personList.get(i));
            }
        }

        return (Serializable) commonPsgsList;
    }

    /**
     * Replaces the contents in place rather than the list object, because personAdapter holds a
     * reference to personList.
     */
    public void setPsgList(List<UserBean> psgs) {
        personList.clear();
        personList.addAll(psgs);
        personAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode first: 10 means a traveller list, 8 a city pick and 9 a date
        // pick. Within 8 and 9 the requestCode identifies the field. Branches read extras from
        // data directly.
        switch (resultCode) {
            case 10:
                // After the travellers are replaced, the approval rules are fetched again, because
                // they depend on the travellers.
                List<UserBean> psgs = (List<UserBean>) data.getSerializableExtra("psgs");
                setPsgList(psgs);
                getChuChaiApprove();
                break;
            case 8:
                //飞机
                if (requestCode == 47) {
                    int position = data.getIntExtra("position", 0);
                    int index = data.getIntExtra("index", 0);
                    if (index == 0) {
                        startCityAirName = data.getStringExtra("name");
                        startCityAirCode = data.getStringExtra("code");
                        planeList.get(position).setBegincityname(startCityAirName);
                        planeList.get(position).setTravelbegin(startCityAirCode);
                        planeList.get(position).setTravelby("air");
                        planeRvAdapter.notifyDataSetChanged();
                        fromCityCode = startCityAirCode;
                    } else {
                        endCityAirName = data.getStringExtra("name");
                        endCityAirCode = data.getStringExtra("code");
                        planeList.get(position).setTravelstop(endCityAirCode);
                        planeList.get(position).setStopcityname(endCityAirName);
                        planeList.get(position).setTravelby("air");
                        planeRvAdapter.notifyDataSetChanged();
                        toCityCode = endCityAirCode;
                    }
                }
                //火车
                if (requestCode == 52) {
                    int position = data.getIntExtra("position", 0);
                    int index = data.getIntExtra("index", 0);
                    if (index == 0) {
                        startCityTrainName = data.getStringExtra("name");
                        startCityTrainCode = data.getStringExtra("code");
                        trainList.get(position).setBegincityname(startCityTrainName);
                        trainList.get(position).setTravelbegin(startCityTrainCode);
                        trainList.get(position).setTravelby("train");
                        trainRvAdapter.notifyDataSetChanged();
                        fromTrainCityCode = startCityTrainCode;
                    } else {
                        endCityTrainName = data.getStringExtra("name");
                        endCityTrainCode = data.getStringExtra("code");
                        trainList.get(position).setStopcityname(endCityTrainName);
                        trainList.get(position).setTravelstop(endCityTrainCode);
                        trainList.get(position).setTravelby("train");
                        trainRvAdapter.notifyDataSetChanged();
                        toTrainCityCode = endCityTrainCode;
                    }
                }

                //酒店
                if (requestCode == 56) {
                    String cityCode = data.getStringExtra("code");
                    String cityName = data.getStringExtra("name");
                    int position = data.getIntExtra("position", 0);
                    int index = data.getIntExtra("index", 0);
                    hotelList.get(position).setCityname(cityName);
                    hotelList.get(position).setCitycode(cityCode);
                    hotelList.get(position).setSleepby("hotel");
                    hotelRvAdapter.notifyDataSetChanged();
                }


                if (requestCode == 51) {
                    String cityCode = data.getStringExtra("code");
                    String cityName = data.getStringExtra("name");
                    // Keeps the whole multi-select result, and getMudidiCityNames turns it into
                    // the destination label.
                    this.cityName = (ArrayList<HotelNewCityBean.CityListBean>) data.getSerializableExtra("citys");
                    getMudidiCityNames();
                }

                if (requestCode == 66) {//出发地
                    tvStartArea.setText(data.getStringExtra("name"));
                }

                break;
            case 9:
                if (requestCode == 48) {//飞机
                    String startTime = data.getStringExtra("KEY_RESULT_FIRST");
                    int position = data.getIntExtra("position", 0);
                    planeList.get(position).setBegintime(startTime);
                    // Copies the trip end onto the row. If the end date has not been picked yet
                    // this is null, and submit validation writes endTime onto every row anyway.
                    planeList.get(position).setStoptime(endTime);
                    planeRvAdapter.notifyDataSetChanged();
                }
                if (requestCode == 53) {//火车
                    String startTime = data.getStringExtra("KEY_RESULT_FIRST");
                    int position = data.getIntExtra("position", 0);
                    trainList.get(position).setBegintime(startTime);
                    trainList.get(position).setStoptime(endTime);
                    trainRvAdapter.notifyDataSetChanged();
                }
                // Check-in changed: if check-out is already set, nights = (check-out − check-in) /
                // 86400 in whole days. For example, a check-out three days later gives 3. Zero or
                // fewer resets both dates to their placeholders and clears nights.
                if (requestCode == 54) {//酒店
                    hotelStartTime = data.getStringExtra("KEY_RESULT_FIRST");
                    int position = data.getIntExtra("position", 0);
                    hotelList.get(position).setStarttime(hotelStartTime);
                    if (!hotelList.get(position).getEndtime().equals("离店日期")) {
                        long l = TimeUtils.getDateFormatToLong(hotelList.get(position).getEndtime()) - TimeUtils.getDateFormatToLong(hotelStartTime);
                        long nights = l / 86400;
                        if (nights <= 0) {
                            hotelList.get(position).setStarttime("入住日期");
                            hotelList.get(position).setEndtime("离店日期");
                            ToastUtils.showTextToast("离店日期必须大于入住日期");
                            hotelList.get(position).setNights("");
                        } else {
                            hotelList.get(position).setNights(String.valueOf(nights));
                        }

                    }
                    hotelRvAdapter.notifyDataSetChanged();
                }
                // Check-out changed. The same rule is computed from the other side: nights must be
                // at least 1, otherwise both dates revert to placeholders.
                if (requestCode == 55) {//酒店
                    hotelEndTime = data.getStringExtra("KEY_RESULT_FIRST");
                    int position = data.getIntExtra("position", 0);
                    hotelList.get(position).setEndtime(hotelEndTime);
                    if (!hotelList.get(position).getStarttime().equals("入住日期")) {
                        long l = TimeUtils.getDateFormatToLong(hotelEndTime) - TimeUtils.getDateFormatToLong(hotelList.get(position).getStarttime());
                        long nights = l / 86400;
                        if (nights > 0) {
                            hotelList.get(position).setNights(String.valueOf(nights));
                        } else {
                            hotelList.get(position).setEndtime("离店日期");
                            hotelList.get(position).setStarttime("入住日期");
                            ToastUtils.showTextToast("离店日期必须大于入住日期！");
                            hotelList.get(position).setNights("");
                        }
                    }
                    hotelRvAdapter.notifyDataSetChanged();
                }

                // The start date is compared with the end only when an end date is shown. A start
                // after the end is rejected: startTime goes back to null and the label to its
                // placeholder. Otherwise totalTime is stored and shown plus one, so a start two
                // days before the end shows "3天".
                if (requestCode == 49) {
                    startTime = data.getStringExtra("KEY_RESULT_FIRST");
                    tvApplyStartTime.setText(startTime);
                    if (!tvApplyEndTime.getText().toString().equals("结束日期")) {
                        int iDay = (int) (TimeUtils.getDateFormatToLong(endTime) - TimeUtils.getDateFormatToLong(startTime)) / 86400;
                        if (iDay < 0) {
                            startTime = null;
                            tvApplyStartTime.setText("开始日期");
                            ToastUtils.showTextToast("出差申请的开始日期不能大于结束日期");
                            return;
                        }
                        totalTime = iDay;
                        tvTotalTime.setText(String.valueOf(iDay + 1) + "天");
                    }
                }
                // Computed only when both dates exist. A negative difference clears the total and
                // resets the end label to "结束日期", which the submit check then reads as unset.
                if (requestCode == 50) {
                    endTime = data.getStringExtra("KEY_RESULT_FIRST");
                    tvApplyEndTime.setText(endTime);
                    if (startTime != null && endTime != null) {
                        long l = TimeUtils.getDateFormatToLong(endTime) - TimeUtils.getDateFormatToLong(startTime);
                        totalTime = (int) l / 86400;
                        if (totalTime < 0) {
                            tvTotalTime.setText("");
                            ToastUtils.showTextToast("出差申请的结束日期不能小于开始日期");
                            tvApplyEndTime.setText("结束日期");
                            return;
                        }
                        tvTotalTime.setText(String.valueOf(totalTime + 1) + "天");
                    }
                }

                break;
        }
    }

    /**
     * Joins the Chinese names of the chosen cities with "、" and drops the trailing separator. With
     * no cities the label falls back to the "目的地" placeholder, which submit sends as an empty
     * string.
     */
    private void getMudidiCityNames() {
        if (cityName != null && cityName.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cityName.size(); i++) {
                sb.append(cityName.get(i).getNameCn());
                sb.append("、");
            }
            if (sb.toString().endsWith("、")) {
                sb.deleteCharAt(sb.length() - 1);
            }

            tvDestination.setText(sb.toString());
        } else {
            tvDestination.setText("目的地");
        }
    }

    /**
     * Rebuilds both joined strings from scratch on each submit: names in sb and account numbers in
     * sb2, in traveller order with "、" between them. With no travellers both stay empty.
     */
    private void getPersonNames() {
        sb = new StringBuilder();
        sb2 = new StringBuilder();
        for (int i = 0; i < personList.size(); i++) {
            sb.append(personList.get(i).getName());
            sb.append("、");

            sb2.append(personList.get(i).getAccno());
            sb2.append("、");
        }
        if (sb.toString().endsWith("、")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (sb2.toString().endsWith("、")) {
            sb2.deleteCharAt(sb2.length() - 1);
        }
    }

    /**
     * Reuses the psgLists field, cleared first so that repeated submits do not duplicate entries.
     * Each traveller is sent with isCompanyEmp set to 1.
     */
    private List<ApprovePersionsBean> getPsgDatas() {
        psgLists.clear();
        for (int i = 0; i < personList.size(); i++) {
            ApprovePersionsBean pb = new ApprovePersionsBean();
            pb.setUsername(personList.get(i).getName());
            pb.setEmployeeid(personList.get(i).getId());
            pb.setMobile(personList.get(i).getMobile());
            pb.setDeptname(personList.get(i).getDeptname());
            pb.setDeptid(personList.get(i).getDeptid());
            pb.setIsCompanyEmp(1);
            psgLists.add(pb);
        }
        return psgLists;
    }


    /**
     * A new list holding the plane rows followed by the train rows. The row objects themselves are
     * shared with planeList and trainList, not copied.
     */
    private List<CrmAppformTravel> getTravels() {
        List<CrmAppformTravel> travels = new ArrayList<>(planeList);
        travels.addAll(trainList);
        return travels;
    }


}
