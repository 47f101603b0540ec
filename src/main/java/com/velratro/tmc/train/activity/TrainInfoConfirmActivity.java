/*
 * Shows a read-only confirmation screen for a train booking and submits the order. initData copies
 * everything the earlier booking screens chose out of the launching Intent: the train, seat index,
 * passengers, insurance, travel reason, approval level, contacts and prices. setViews then fills
 * the trip card, passenger list and optional rows, hiding each row whose value is empty. Pressing
 * submit hands the train and passengers to the presenter's checkRepeatOrder. The presenter's
 * callbacks drive the rest: TrainPolicySuccess decides from the travel policy whether booking is
 * allowed or needs confirmation, create() builds the order JSON, and TrainSubmitOrderSuccess opens
 * WaitingActivity with the new order number.
 */
package com.velratro.tmc.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseMvpActivity;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.presenter.TrainInfoPresenterImpl;
import com.velratro.tmc.train.adapter.InfoConfirmApproveStateAdapter;
import com.velratro.tmc.train.adapter.TrainConfirmPsgAdapter;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.OrderNoBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.train.bean.requestbean.RequestCreateTrainOrderBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.TitleView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrainInfoConfirmActivity extends BaseMvpActivity<Contract.TrainInfoConfirmView, TrainInfoPresenterImpl> implements View.OnClickListener, Contract.TrainInfoConfirmView {

    private LinearLayout llPriceDialog;//明细dialog
    private TextView tvTotalPrices;//总费用
    private TextView tvSubmit;//提交订单

    /**
     * Selected train from the Intent; its seat list is indexed by seattypeposition here, in
     * TrainPolicySuccess and in create().
     */
    private TrainListBean.TrainsBean dBean = null;
    /**
     * Index into dBean's seat list for the seat class being booked; defaults to 0 when the extra
     * is absent.
     */
    private int seattypeposition = 0;
    private String trainDate = "";
    private List<UserBean> psgList = null;

    private String acceptNoSeat;

    private String seatInfos = "";
    private String baoxianValue = "";
    private String applyNo = "";
    private String applyReason = "";
    private String weiLists = "";// 违背事项
    private String weiReason = "";// 违背原因
    /**
     * Approval levels; only the entry at approvePosition is shown and its id is sent as the
     * order's approveid.
     */
    private List<ApproveLevelBean> albs = null; //审批级别列表

    private String contactName = "";
    private String contactPhone = "";
    private String contactEmail = "";
    private boolean isSendPhoneMsg = false; //是否发送短信
    private boolean isSendEmailMsg = false; //是否发送邮件
    private int approvePosition = 0;

    private TitleView titleView;
    private TextView tvCardStartDate;//卡片，开始日期
    private TextView tvCardStartTime;//卡片
    private TextView tvCardFromStation;//卡片
    private TextView tvCardTrainCode;//卡片
    private TextView tvCardTotalTime;//卡片
    private TextView tvCardEndDate;//卡片
    private TextView tvCardEndTime;//卡片
    private TextView tvCardToStation;//卡片
    private TextView tvCardClickTime;//卡片

    private MyExpandableListView psgExpandListView;//乘客列表
    private TrainConfirmPsgAdapter psgAdapter;

    /**
     * Per-ticket fare as text; parsed to a number in showPriceDialog, getFuwufeiDatas and
     * create(), so it has to hold a parseable number.
     */
    private String price;//票价

    private float peisongFei;//配送费

    private ItemView itemXuanZuo;//选座
    private ItemView itemPeiSongAddress;//配送地址
    private ItemView itemBaoXian;//保险
    private ItemView itemApplyNo;//申请单号
    private ItemView itemShiYou;//差旅事由
    private ItemView itemWeiLists;//违背事项
    private ItemView itemWeiReason;//违背原因

    private LinearLayout llApproves;//审批人
    private MyExpandableListView approveExpandListView;//审批人列表
    private InfoConfirmApproveStateAdapter approveAdapter;

    private ItemView itemContactName;
    private ItemView itemContactPhone;
    private ItemView itemContactEmail;
    private ItemView itemSendWay;

    /**
     * Total shown at the bottom bar and split evenly across passengers in create(); totalPrices,
     * not this, becomes the order-level total.
     */
    private String totalPrice; //最终总费用
    private String payType;
    private String totalPrices;
    private String queryKey;
    private String bxCode;
    private String approveId;

    private double baoxian;
    private String seatNum;

    private String accountName;
    private String accountPwd;
    private TextView tvApproveName;
    private TextView tvChailvDesc;
    private ImageView ivChailvShandow;


    /**
     * Binds every view once; the click and expand listeners in initListener and the setters in
     * setViews rely on these references being non-null.
     */
    @Override
    protected void findViews() {

        llPriceDialog = findViewById(R.id.train_info_confirm_price_dialog);
        tvTotalPrices = findViewById(R.id.train_info_confirm_allprice);
        tvSubmit = findViewById(R.id.train_info_confirm_commit);
        titleView = findViewById(R.id.train_info_confirm_title);
        tvCardStartDate = findViewById(R.id.train_detail_start_date);
        tvCardStartTime = findViewById(R.id.train_detail_start_time);
        tvCardFromStation = findViewById(R.id.train_detail_start_station);
        tvCardTrainCode = findViewById(R.id.plane_detail_airline);
        tvCardTotalTime = findViewById(R.id.train_detail_runtime);
        tvCardEndDate = findViewById(R.id.train_detail_end_date);
        tvCardEndTime = findViewById(R.id.train_detail_end_time);
        tvCardToStation = findViewById(R.id.train_detail_end_station);
        tvCardClickTime = findViewById(R.id.train_detail_time);//时间点击
        psgExpandListView = findViewById(R.id.train_info_confirm_psg_lv);
        itemXuanZuo = findViewById(R.id.train_info_confirm_xuanzuo);//选座
        itemPeiSongAddress = findViewById(R.id.train_info_confirm_peisong_addr);//配送地址
        itemBaoXian = findViewById(R.id.train_info_confirm_baoxian);//保险
        itemApplyNo = findViewById(R.id.train_info_confirm_applyNo);//申请单号
        itemShiYou = findViewById(R.id.train_info_confirm_shiyou);//事由
        itemWeiLists = findViewById(R.id.train_info_confirm_wei_shixiang);//违背事项
        itemWeiReason = findViewById(R.id.train_info_confirm_wei_reason);//违背原因
        llApproves = findViewById(R.id.train_order_detail_item_approveStatus);
        approveExpandListView = findViewById(R.id.train_approve_order_detail_lv);
        itemContactName = findViewById(R.id.train_info_confirm_contact_name);
        itemContactPhone = findViewById(R.id.train_info_confirm_contact_phone);
        itemContactEmail = findViewById(R.id.train_info_confirm_contact_email);
        itemSendWay = findViewById(R.id.train_info_confirm_contact_send_way);
        tvApproveName = findViewById(R.id.approve_deptname);
        tvChailvDesc = findViewById(R.id.chailv_info_tv);
        ivChailvShandow = findViewById(R.id.chailv_shandow_iv);
    }

    @Override
    protected void initListener() {
        llPriceDialog.setOnClickListener(this);
        tvCardClickTime.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Accordion behaviour: expanding one approver group collapses every other group, so at
        // most one stays open.
        approveExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < approveAdapter.getGroupCount(); i++) {
                    if (groupPosition == i) continue;
                    approveExpandListView.collapseGroup(i);
                }
            }
        });
    }

    /**
     * Reads fields filled by initData (dBean, trainDate and the rest), so initData has to have run
     * first. Missing string extras come back as null, which TextUtils.isEmpty treats like "", so
     * absent values hide their rows instead of showing blank text.
     */
    @Override
    protected void setViews() {
        String sdate = TimeUtils.getDateByCostDays(trainDate, 0, "MM-dd");
        // Arrival date is the departure date shifted by the train's arrival-day count, e.g. an
        // arrivalDays of 1 shows the next day's month and day.
        String edate = TimeUtils.getDateByCostDays(trainDate, dBean.getArrivalDays(), "MM-dd");

        tvCardStartDate.setText(sdate);
        tvCardStartTime.setText(dBean.getFromTime());
        tvCardFromStation.setText(dBean.getFromStation());
        tvCardTrainCode.setText(dBean.getTrainNo());
        tvCardTotalTime.setText(dBean.getRunTime());
        tvCardEndDate.setText(edate);
        tvCardEndTime.setText(dBean.getToTime());
        tvCardToStation.setText(dBean.getToStation());

        // Passenger list adapter is only attached when there is at least one passenger; otherwise
        // the list keeps no adapter.
        if (psgList != null && psgList.size() > 0) {
            psgAdapter = new TrainConfirmPsgAdapter(context, psgList);
            psgExpandListView.setAdapter(psgAdapter);
        }

        if (!TextUtils.isEmpty(seatInfos)) {
            itemXuanZuo.setContent(seatInfos);
            itemXuanZuo.setVisibility(View.VISIBLE);
        } else {
            itemXuanZuo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(baoxianValue)) {
            itemBaoXian.setContent(baoxianValue);
            itemBaoXian.setVisibility(View.VISIBLE);
        } else {
            itemBaoXian.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(applyNo)) {
            itemApplyNo.setContent(applyNo);
            itemApplyNo.setVisibility(View.VISIBLE);
        } else {
            itemApplyNo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(applyReason)) {
            itemShiYou.setContent(applyReason);
            itemShiYou.setVisibility(View.VISIBLE);
        } else {
            itemShiYou.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(weiLists)) {
            itemWeiLists.setContent(weiLists);
            itemWeiLists.setVisibility(View.VISIBLE);
        } else {
            itemWeiLists.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(weiReason)) {
            itemWeiReason.setContent(weiReason);
            itemWeiReason.setVisibility(View.VISIBLE);
        } else {
            itemWeiReason.setVisibility(View.GONE);
        }

        // The travel-reason header and its shadow appear when any one of the four travel fields is
        // present and hide only when all four are empty.
        if (!TextUtils.isEmpty(applyNo) || !TextUtils.isEmpty(applyReason) || !TextUtils.isEmpty(weiLists) || !TextUtils.isEmpty(weiReason)) {
            tvChailvDesc.setVisibility(View.VISIBLE);
            ivChailvShandow.setVisibility(View.VISIBLE);
        } else {
            tvChailvDesc.setVisibility(View.GONE);
            ivChailvShandow.setVisibility(View.GONE);
        }
        // Uses only the level chosen earlier (approvePosition). If that level exists but has no
        // approvers, llApproves keeps whatever visibility the layout gave it, since neither branch
        // touches it.
        if (albs != null && albs.size() > 0) {
            ApproveLevelBean levelBean = albs.get(approvePosition);
            if (levelBean != null) {
                tvApproveName.setText("审批级别 - " + levelBean.getName());
                if (levelBean.getShenpirens() != null && levelBean.getShenpirens().size() > 0) {
                    approveAdapter = new InfoConfirmApproveStateAdapter(context, MUtils.getInfoConfirmApproveMapUtil(levelBean.getShenpirens()));
                    approveExpandListView.setAdapter(approveAdapter);
                    // Opens the first approver group straight away; the listener from initListener
                    // then keeps other groups closed as the user expands them.
                    approveExpandListView.expandGroup(0);
                    llApproves.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llApproves.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactName)) {
            itemContactName.setContent(contactName);
            itemContactName.setVisibility(View.VISIBLE);
        } else {
            itemContactName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactPhone)) {
            itemContactPhone.setContent(contactPhone);
            itemContactPhone.setVisibility(View.VISIBLE);
        } else {
            itemContactPhone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(contactEmail)) {
            itemContactEmail.setContent(contactEmail);
            itemContactEmail.setVisibility(View.VISIBLE);
        } else {
            itemContactEmail.setVisibility(View.GONE);
        }
        tvTotalPrices.setText(totalPrice);
        // Maps the two flags to one label: both give "短信和邮箱", one gives "短信" or "邮箱", neither
        // gives an empty string. The row is then hidden when neither flag is set.
        if (isSendPhoneMsg && isSendEmailMsg) {
            itemSendWay.setContent("短信和邮箱");
        } else if (isSendPhoneMsg && !isSendEmailMsg) {
            itemSendWay.setContent("短信");
        } else if (!isSendPhoneMsg && isSendEmailMsg) {
            itemSendWay.setContent("邮箱");
        } else {
            itemSendWay.setContent("");
        }
        if (isSendPhoneMsg || isSendEmailMsg) {
            itemSendWay.setVisibility(View.VISIBLE);
        } else {
            itemSendWay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Pulls all booking inputs from the launching Intent. Primitive extras fall back to the given
     * defaults (0, 0f, false) when absent; string and serializable extras fall back to null.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();

        dBean = (TrainListBean.TrainsBean) intent.getSerializableExtra("dBean");
        seattypeposition = intent.getIntExtra("seattypeposition", 0);
        trainDate = intent.getStringExtra("trainDate");
        psgList = (List<UserBean>) intent.getSerializableExtra("psgList");
        seatInfos = intent.getStringExtra("seatInfos");
        baoxianValue = intent.getStringExtra("baoxianValue");
        applyNo = intent.getStringExtra("applyNo");
        applyReason = intent.getStringExtra("applyReason");
        weiLists = intent.getStringExtra("weiLists");
        weiReason = intent.getStringExtra("weiReason");
        albs = (List<ApproveLevelBean>) intent.getSerializableExtra("approveDatas");
        approvePosition = intent.getIntExtra("approvePosition", 0);

        contactName = intent.getStringExtra("contactName");
        contactPhone = intent.getStringExtra("contactPhone");
        contactEmail = intent.getStringExtra("contactEmail");
        price = intent.getStringExtra("price");
        peisongFei = intent.getFloatExtra("peisongFei", 0);
        baoxian = intent.getDoubleExtra("baoxian", 0);
        totalPrice = intent.getStringExtra("totalPrice");
        isSendPhoneMsg = intent.getBooleanExtra("sendPhoneMsg", false);
        // The key here is "sendEamilMsg", spelled that way; the sending screen must use the same
        // spelling or this flag stays false.
        isSendEmailMsg = intent.getBooleanExtra("sendEamilMsg", false);
        payType = intent.getStringExtra("payType");
        totalPrices = intent.getStringExtra("totalPrices");
        queryKey = intent.getStringExtra("queryKey");
        bxCode = intent.getStringExtra("bxCode");
        seatNum = intent.getStringExtra("seatNum");
        accountName = intent.getStringExtra("accountName");
        accountPwd = intent.getStringExtra("accountPwd");
        acceptNoSeat = intent.getStringExtra("acceptNoSeat");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_info_confirm;
    }

    @Override
    protected TrainInfoPresenterImpl createPresenter() {
        return new TrainInfoPresenterImpl();
    }

    /**
     * Three click targets: the price strip opens the fee breakdown, the submit button starts the
     * order flow, and the time label shows the stop timetable for this train.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_info_confirm_price_dialog:
                showPriceDialog(llPriceDialog.getHeight());
                break;
            case R.id.train_info_confirm_commit://提交订单
                // Repeated taps within AppUtils.checkFastClick's window are dropped, so one tap
                // leads to one repeat-order check.
                if (!AppUtils.checkFastClick()) {
                    return;
                }
                // No passengers means nothing to book, so the tap is ignored before the analytics
                // event is recorded.
                if (psgList == null || psgList.size() <= 0) return;
                MobclickAgent.onEvent(context,"train_place_order");

                // Only starts the chain; the order is built later in create(), reached from the
                // TrainPolicySuccess callback.
                getPresenter().checkRepeatOrder(context, dBean, trainDate, psgList);

                break;
            case R.id.train_detail_time://开车时间的点击事件
                if (dBean != null)
                    MUtils.showTimePop(context, trainDate, dBean.getFromStationCode(), dBean.getToStationCode(), dBean.getTrainNo(), dBean.getFromStation(), dBean.getToStation());
                break;
        }
    }

    /**
     * Builds the fee breakdown as "unit x count" labels plus totals, all multiplied by the
     * passenger count. Example: price "55.5" with 2 passengers gives the label "55.5x2" and passes
     * "111.0" to keepNSecimal with 1. The service fee and insurance follow the same pattern, while
     * delivery shows only its total. The dialog is placed using the strip's height plus one.
     */
    public void showPriceDialog(int height) {
        double fuwufei = getFuwufeiDatas();
        int size = psgList.size();
        String priceTotal = price + "x" + size;
        float ticketPrice = Float.parseFloat(price);
        String alltotal = AppUtils.keepNSecimal(String.valueOf(ticketPrice * size), 1);


        String peisongFeiTotal =  AppUtils.keepNSecimal(peisongFei * size + "", 1);

        String fuwufeiTotal = fuwufei + "x" + size;
        String fuwufeiallTotal = AppUtils.keepNSecimal(String.valueOf((fuwufei * size)), 1);

        String baoxianTotal = baoxian + "x" + size;
        String baoxianallTotal =AppUtils.keepNSecimal(String.valueOf(baoxian * size), 1);

        DialogUtil.showPriceDialog(context, height + 1, fuwufeiTotal, fuwufeiallTotal, "", peisongFeiTotal, priceTotal, alltotal, baoxianTotal, baoxianallTotal, null);
    }


    /**
     * Service fee per ticket from the cached company settings. When traintype is "order", the
     * fixed trainapp amount is used. Otherwise, when trainpertype is "1", the fee is a percentage
     * of fare plus insurance; in any other case it stays 0. Each call reads the cached
     * ComSettingBean again, so that object and its fuwufei part must be present.
     */
    private double getFuwufeiDatas() {
        String traintype = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getTraintype();
        String trainpertype = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getTrainpertype();
        String trainper = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getTrainper();

        double fuwufeiPrice = 0;
        if (traintype.equals("order")) {
            fuwufeiPrice = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getTrainapp();
        } else {
            if (trainpertype.equals("1")) {//按百分比
                // Locale.US makes the formatter use a dot as the decimal separator, so
                // Double.valueOf can parse the result again whatever the device locale is.
                // Example: price "100", baoxian 20 and trainper "5" give (100+20)*0.05 = 6,
                // formatted as "6.0" and parsed back to 6.0.
                DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                fuwufeiPrice = Double.valueOf(df.format((Double.valueOf(price) + baoxian) * (Double.valueOf(trainper) / 100)));
            }
        }

        return fuwufeiPrice;
    }


    /**
     * Success takes only the first order number from the result. After starting WaitingActivity
     * with flag 1, this screen finishes, so Back does not return to a submitted order. A null
     * result leaves the screen as it is.
     */
    @Override
    public void TrainSubmitOrderSuccess(Object result) {
        MobclickAgent.onEvent(context,"train_success_order");
        Intent intent = new Intent(context, WaitingActivity.class);
        OrderNoBean bean = (OrderNoBean) result;
        if (bean != null) {
            intent.putExtra("flag", 1);
            intent.putExtra("orderNo", bean.getOrderNo().get(0));
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * Shows the repeat-order message with one acknowledge button; both button callbacks are empty,
     * so dismissing it only closes the dialog.
     */
    @Override
    public void TrainCheckRepeatOrderFail(String msg) {
        DialogUtil.showDialog(context, "温馨提示", "", "知道了", msg, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * Turns the policy response into policyBean. The literal data values "null", "201", "202" and
     * "2021" all mean no policy object; anything else is parsed as TrainPolicyBean JSON. That
     * result, possibly null, decides whether booking is allowed at all, and whether a train over
     * the standard needs an extra confirmation before create().
     */
    @Override
    public void TrainPolicySuccess(ResponseOuterBean result, int requestType, String message) {

        if (!result.getData().equals("null")) {
            if (result.getData().equals("201")) {
                policyBean = null;
            } else if (result.getData().equals("202")) {
                policyBean = null;
            } else if (result.getData().equals("2021")) {
                policyBean = null;
            } else {
                policyBean = new Gson().fromJson(result.getData(), TrainPolicyBean.class);
            }
        } else {
            policyBean = null;
        }

        boolean isCanBook = MUtils.isCanbook(dBean.getSeatlist().get(seattypeposition).getSeatType(), dBean.getTrainNo(), policyBean);
        if (isCanBook) {
            boolean isWeibei = MUtils.isSeatWei2(dBean.getSeatlist().get(seattypeposition).getSeatType(), policyBean, dBean.getTrainNo());
            if (isWeibei) {
                // The policy item shown in the message is picked from the first letter of the
                // train number, e.g. "G" for a train numbered "G101". Only "继续" calls create();
                // "取消" does nothing.
                DialogUtil.showDialog(context, "超标提示", "取消", "继续", "您超出了" + MUtils.getWeibeiItemByTrainCode(dBean.getTrainNo().substring(0, 1), policyBean) + "的标准，请问继续预订吗？", new MyDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        create();
                    }
                });
            } else {
                create();
            }
        } else {
            // Booking is blocked outright here: the dialog has no callback, so create() is not
            // reached.
            DialogUtil.showDialog(context, "超标提示", "取消", "", "不允许预订该超标车次", null);
        }
    }

    /**
     * Assembles the order request from the Intent data, the cached logged-in user, the cached city
     * codes and names, and the current policyBean, then sends it as JSON through the presenter.
     * Relies on TrainPolicySuccess having set policyBean first, since both the weibei flag and
     * bookpolicy read it.
     */
    private void create() {
        // Recomputed with this class's own seat check rather than MUtils.isSeatWei2; it decides
        // whether weibeiflag is set below.
        boolean isWeibei = isSeatWei2(dBean.getSeatlist().get(seattypeposition).getSeatType(), dBean.getTrainNo());
        UserBean user = SpUtil.getObject(context, UserBean.class);

        RequestCreateTrainOrderBean bean = new RequestCreateTrainOrderBean();
        bean.setArriveStation(dBean.getToStation());
        bean.setArriveStationCode(dBean.getToStationCode());
        bean.setArriveTime(dBean.getToTime());
        bean.setBookUserId(user.getId());
        bean.setBookUserName(user.getName());
        bean.setCompanyid(user.getCompanyid());
        // String.valueOf yields either the chosen level's id or "" when no levels were passed, so
        // approveid is never null.
        approveId = String.valueOf(albs != null && albs.size() > 0 ? albs.get(approvePosition).getId() : "");
        bean.setApproveid(approveId);
        bean.setChailvitem(!TextUtils.isEmpty(applyReason) ? applyReason : "");
        bean.setWbreason(!TextUtils.isEmpty(weiReason) ? weiReason : "");

        // runTimeSpan must be an integer string; anything else makes parseInt throw and stops the
        // order from being sent.
        bean.setCosttime(Integer.parseInt(dBean.getRunTimeSpan()));
        bean.setFromStation(dBean.getFromStation());
        bean.setFromStationCode(dBean.getFromStationCode());
        bean.setFromcitycode((String) SPUtils.get(context, "fromcityfullp", ""));
        bean.setArrivecitycode((String) SPUtils.get(context, "tocityfullp", ""));

        bean.setArrivecityname((String) SPUtils.get(context, "ttocityname", ""));
        bean.setFromcityname((String) SPUtils.get(context, "tfromcityname", ""));
        bean.setFromTime(dBean.getFromTime());
        bean.setLinkEmail(contactEmail);
        bean.setLinkName(contactName);
        bean.setLinkPhone(contactPhone);
        bean.setSend(isSendPhoneMsg);
        bean.setSendEmail(isSendEmailMsg);
        bean.setOrderFrom(3);
        bean.setOrderLevel("0");
        bean.setPayType(payType);
        bean.setRunTime(dBean.getRunTime());
        bean.setShenqingno(applyNo);
        // The order-level total comes from totalPrices, a separate extra from the displayed
        // totalPrice, and must parse as a double.
        bean.setTotalprice(Double.valueOf(totalPrices));
        bean.setTrainCode(dBean.getTrainNo());
        bean.setTravelTime(TimeUtils.getDateByCostDays(trainDate, 0, "yyyy-MM-dd"));

        bean.setArriveDays(String.valueOf(dBean.getArrivalDays()));
        bean.setQueryKey(queryKey);
        bean.setArrivalTime(TimeUtils.getDateByCostDays(trainDate, dBean.getArrivalDays(), "yyyy-MM-dd"));
        bean.setTicketGate("");
        bean.setBaoxian(bxCode);
        bean.setChooseSeat(seatNum);

        bean.setAcceptNoSeat(acceptNoSeat);


        // weibeiflag is only written when the seat breaks policy; otherwise the request keeps the
        // bean's default value.
        if (isWeibei) {
            bean.setWeibeiflag(1);
        }
        bean.setBookpolicy(MUtils.getWeibeiItemByTrainCode(dBean.getTrainNo().substring(0, 1), policyBean));

        // One passenger entry per selected user, and sort keeps the list order (0, 1, 2 ...).
        List<RequestCreateTrainOrderBean.Order_psgBean> psgBean = new ArrayList<>();

        for (int i = 0; i < psgList.size(); i++) {
            RequestCreateTrainOrderBean.Order_psgBean o_psgBean = new RequestCreateTrainOrderBean.Order_psgBean();

            UserBean userBean = psgList.get(i);
            // Each passenger gets an equal share of the displayed total, e.g. "300" across 3
            // passengers gives 100.0 each.
            o_psgBean.setTotalprice(Double.valueOf(totalPrice) / psgList.size());
            o_psgBean.setAccountName(accountName);
            o_psgBean.setAccountPwd(accountPwd);
            o_psgBean.setAmount(Double.valueOf(price));
            o_psgBean.setBxPayMoney(0);
            o_psgBean.setDeptid(userBean.getDeptid());
            o_psgBean.setDeptname(userBean.getDeptname());

            // The certificate type "NI" is sent as "1"; every other type is passed through
            // unchanged. A null certtype would throw on equals.
            String certType = userBean.getCerttype();
            if (certType.equals("NI")) {
                certType = "1";
            }
            o_psgBean.setIdsType(certType);
            o_psgBean.setSeatCode(dBean.getSeatlist().get(seattypeposition).getSeatType());
            o_psgBean.setSeatType(dBean.getSeatlist().get(seattypeposition).getSeatName());
            o_psgBean.setSort(i);
            o_psgBean.setTicketType(1);
            o_psgBean.setUserId(String.valueOf(userBean.getId()));
            o_psgBean.setUserIds(String.valueOf(userBean.getCertno()));
            o_psgBean.setUserName(userBean.getCertName());
            o_psgBean.setUserPhone(userBean.getMobile());
            o_psgBean.setSeatClass(dBean.getSeatlist().get(seattypeposition).getSeatClass());
            o_psgBean.setCostId(userBean.getCostId());
            o_psgBean.setCostName(userBean.getCostName());
            o_psgBean.setItemNumberId(userBean.getItemNumberId());
            o_psgBean.setItemNumber(userBean.getItemNumber());

            o_psgBean.setSend(userBean.isSend());
            o_psgBean.setSendEmail(userBean.isSendEmail());
            o_psgBean.setShowCode(userBean.getShowCode());
            o_psgBean.setEmail(userBean.getEmail());
            psgBean.add(o_psgBean);
        }
        bean.setUsers(psgBean);

        String json = AppUtils.getJson(bean);

        getPresenter().requestTrainSubmitOrder(context, json);
    }

    /**
     * Policy parsed in TrainPolicySuccess; null means no policy applies, and isSeatWei2 then
     * reports no violation.
     */
    private TrainPolicyBean policyBean = null;

    /**
     * Returns true when the seat code is not in the allowed list for the train's category, chosen
     * by the first letter of the train number. "G" or "C" use getGaotie, "D" uses getDonche, and
     * any other letter uses getPukuai. Example: "G101" with seat code "M" is within policy only if
     * the gaotie list contains "M". trainCode has to be non-empty for substring(0, 1).
     */
    private boolean isSeatWei2(String seatCode, String trainCode) {
        if (policyBean == null) {
            return false;
        } else {
            if ("GC".contains(trainCode.substring(0, 1))) {
                if (policyBean.getGaotie().contains(seatCode)) {
                    return false;
                }
            } else if (trainCode.substring(0, 1).contains("D")) {
                if (policyBean.getDonche().contains(seatCode)) {
                    return false;
                }
            } else {
                if (policyBean.getPukuai().contains(seatCode)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Generic request failure: shows the message with a single acknowledge button, and no action
     * follows when it is dismissed.
     */
    @Override
    public void TrainCommonRequestFail(String msg) {
        DialogUtil.showDialog(context, "温馨提示", "", "知道了", msg, new MyDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
            }
        });
    }

}
