/*
 * Shows the final confirmation screen for a one-way or round-trip flight booking, and submits the
 * order. initData reads the chosen routes, passengers, insurance, contact and approval data from
 * the launching Intent. setViews fills the flight cards and detail rows from those fields and from
 * shared preferences, and caculatePrice sets the price fields that getUsers and create send later.
 * Submitting asks the presenter to check the price; the callbacks handle price, policy and
 * rebooking responses through dialogs, re-run the travel-policy checks in checkWeiMFlag and
 * fiestRoute, and end in create, which serializes a RequestCreatePlaneOrder to JSON.
 * planeCreateOrderSuccess then picks the next screen from autoTicket and needApprove.
 */
package com.velratro.tmc.plane.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseMvpActivity;
import com.velratro.tmc.bean.MyFirstEvent;
import com.velratro.tmc.bean.MySecondEvent;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.plane.adapter.PlanePsgListAdapter;
import com.velratro.tmc.plane.bean.JtBean;
import com.velratro.tmc.plane.bean.PlaneCheckPriceDataBean;
import com.velratro.tmc.plane.bean.PlaneListBean;
import com.velratro.tmc.plane.bean.PlaneLowPriceBean;
import com.velratro.tmc.plane.bean.PlaneNewPolicyBean;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.plane.bean.RequestCreatePlaneOrder;
import com.velratro.tmc.presenter.PlaneInfoPresenterImpl;
import com.velratro.tmc.train.adapter.InfoConfirmApproveStateAdapter;
import com.velratro.tmc.train.adapter.TrainConfirmPsgAdapter;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.CustomPlaneDialog;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.PlaneDetailCardView2;
import com.velratro.tmc.views.PlaneDetailCardView3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 机票的信息确认页
 */
public class PlaneInfoConfirmActivity extends BaseMvpActivity<Contract.PlaneCheckInfoView, PlaneInfoPresenterImpl> implements Contract.PlaneCheckInfoView, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvFromCityname, tvToCityname;
    private ImageView ivSingleArrow, ivWFArrow;
    private ImageView ivReturnHome;
    private LinearLayout llPriceDialog;
    private TextView tvTotalPrices;
    private TextView tvNextSubmit;
    private LinearLayout llCardDown, llCardUp;
    private PlaneDetailCardView2 cardView1;
    /**
     * Passengers passed in by the launcher. caculatePrice and getUsers call size() on it with no
     * null check, so booking needs a non-null list.
     */
    private List<UserBean> psgLists;
    /**
     * Pay type string from the Intent. It is sent unchanged in the order, and it is forwarded to
     * PlaneCreateStatusActivity only when exactly one order number comes back.
     */
    private String payType;
    /**
     * Insurance type from the Intent; setViews hides the insurance row when it is empty or equals
     * "2".
     */
    private String baoxianType;
    private String baoxianName;
    private String peisongAddr;
    private String applyNo;
    private String itemreason;
    private MyExpandableListView psgExpandListView;
    private TrainConfirmPsgAdapter psgAdapter;
    private boolean isWF;
    private PlanePsgListAdapter psgListAdapter;
    private ItemView itemPayWay, itemInsurance, itemAddress, itemApplyNo;
    private PlaneDetailCardView3 cardView2;
    /**
     * Outbound and return legs. secondRoute2 is null for a one-way booking, and that null check is
     * what selects one-way handling in caculatePrice, getRoute and create.
     */
    private PlaneRouteBeanWF firstRoute2, secondRoute2;
    /**
     * Ticket fare per passenger, summed over both legs by caculatePrice on a round trip.
     */
    private double piaojia;
    /**
     * Insurance price per leg and per passenger, from the extra "instancePrice". baoxianfei is
     * this value, doubled on a round trip.
     */
    private double baoxian;
    private double baoxianfei;
    /**
     * Whole-order amount from caculatePrice. It is shown on screen, sent as the order total and
     * passed to the status screen.
     */
    private double totalPrice;
    private double psgFuwufei;//每人服务费（往返为两程之和）
    /**
     * Stop-over details for the outbound leg (jBeans) and the return leg (jBeanW); getRoute sends
     * empty stop fields when either is null.
     */
    private JtBean jBeans;
    private JtBean jBeanW;
    /**
     * Fare strings from a 407 price-change response. They stay null until the user accepts the
     * change in reRequestData; once set, caculatePrice parses them and writes them into the
     * selected cabin beans.
     */
    private String owPriceChange;
    private String rtPriceChange;
    /**
     * Airport tax plus fuel tax per passenger, summed over both legs on a round trip.
     */
    private int jijianfei;
    private ItemView itemContact, itemPhone, itemSend, itemEmail;
    private String contactName, contactPhone;
    /**
     * Policy-breach flags for the outbound and return legs. They start as the Intent values and
     * are then rewritten by checkWeiMFlag and fiestRoute before create reads them.
     */
    private boolean singleWei, wangfanWei;
    /**
     * Results of the hour checks in checkWeiMFlag. hourWei holds the one-way outbound result or,
     * on a round trip, the return-leg result; hourWeiSingle holds the round-trip outbound result.
     */
    boolean hourWei, hourWeiSingle;
    /**
     * True only when albs has an entry at approveLevelPosition; it decides which screen opens
     * after the order is created.
     */
    private boolean needApprove;
    /**
     * Travel policy parsed in planePolicySuccess. It is null when the response carried no usable
     * policy, and it is passed as-is to the MUtils checks.
     */
    private PlaneNewPolicyBean newPolicyBean;
    /**
     * Whether notifications go by SMS and by email. They choose the send-way row text and are
     * copied into the order.
     */
    private boolean isSendPhoneMsg, isSendEmailMsg;
    /**
     * Starts empty, but initData overwrites it with the "instanceCode" extra, which is null when
     * that extra is absent.
     */
    private String bxCode = "";
    private String bxName;
    private String weiDescrible;
    private String weiReason;
    /**
     * Codes returned by MUtils.checkWeiOfSubmitOrderByNewPolicy for each leg; fiestRoute branches
     * on 0, -1, -2 and -5.
     */
    private int singFlag;
    private int returnFlag;
    /**
     * Breach text from MUtils.showWeiInfoOfSubmitOrder for each leg, shown in the dialogs of
     * fiestRoute.
     */
    private String singleSb, returnSb;
    private LinearLayout llApproveLayout;
    /**
     * Index into albs of the approval level to show; it is ignored when it is not smaller than
     * albs.size().
     */
    private int approveLevelPosition;
    private List<ApproveLevelBean> albs;
    private MyExpandableListView approveExpandListView;
    private InfoConfirmApproveStateAdapter approveAdapter;
    /**
     * Value of the preference "planeautoticket", read in setViews. The value "1" together with no
     * approval makes planeCreateOrderSuccess go straight to the order list.
     */
    private String autoTicket;
    private ItemView itemReason, itemWeiItem, itemWeiReason;
    private TextView tvApprovename;
    private TextView tvChailvDesc;
    private ImageView ivChailvShandow;
    /**
     * Sent as the order's approve id only when albs has at least one entry; otherwise create sends
     * an empty string.
     */
    private int approveId;
    private boolean isNhour, isNhourWF;
    private String contactEmail;

    /**
     * Time prices per leg from the Intent, default 0, copied into the outbound and return Route
     * objects.
     */
    private double nTimePriceS;
    private double nTimePriceWF;

    /**
     * Presenter that runs the price check, the policy fetch and the order creation whose results
     * arrive in the callbacks below.
     */
    @Override
    protected PlaneInfoPresenterImpl createPresenter() {
        return new PlaneInfoPresenterImpl();
    }

    /**
     * Copies each booking input from the launching Intent into fields; absent extras give null,
     * false or 0. setPlaneCardInfo and caculatePrice dereference firstRoute2 without checks, so
     * the launcher must pass "firstRoute".
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        firstRoute2 = (PlaneRouteBeanWF) intent.getSerializableExtra("firstRoute");
        secondRoute2 = (PlaneRouteBeanWF) intent.getSerializableExtra("secondRoute");
        jtSinglecityname = intent.getStringExtra("jtSinglecityname");
        jtWFcityname = intent.getStringExtra("jtWFcityname");
        // Unchecked cast of the serialized list: an element of another type would only fail with a
        // ClassCastException when it is used as a UserBean.
        psgLists = (List<UserBean>) intent.getSerializableExtra("psgsList");
        payType = intent.getStringExtra("payType");
        baoxianType = intent.getStringExtra("baoxianType");
        baoxianName = intent.getStringExtra("baoxianName");
        bxName = intent.getStringExtra("instanceName");
        bxCode = intent.getStringExtra("instanceCode");
        baoxian = intent.getDoubleExtra("instancePrice", 0);
        peisongAddr = intent.getStringExtra("peisongAddr");
        applyNo = intent.getStringExtra("applyNo");
        itemreason = intent.getStringExtra("itemReason");
        weiDescrible = intent.getStringExtra("weiDescrible");
        weiReason = intent.getStringExtra("weiReason");
        // Approval levels. Null or empty means there is no approval step, and setViews turns that
        // into needApprove = false.
        albs = (List<ApproveLevelBean>) intent.getSerializableExtra("approveLevel");
        approveLevelPosition = intent.getIntExtra("approveLevelPosition", 0);
        contactName = intent.getStringExtra("contactName");
        contactPhone = intent.getStringExtra("contactPhone");
        singleWei = intent.getBooleanExtra("singleWei", false);
        wangfanWei = intent.getBooleanExtra("wangfanWei", false);
        jBeans = (JtBean) intent.getSerializableExtra("jBeans");
        jBeanW = (JtBean) intent.getSerializableExtra("jBeanW");

        isNhour = intent.getBooleanExtra("isNhour", false);
        isNhourWF = intent.getBooleanExtra("isNhourWF", false);
        approveId = intent.getIntExtra("approveId", 0);
        nTimePriceS = intent.getDoubleExtra("nTimePriceS", 0);
        nTimePriceWF = intent.getDoubleExtra("nTimePriceWF", 0);
        contactEmail = intent.getStringExtra("contactEmail");
        isSendPhoneMsg = intent.getBooleanExtra("contactSendPhone", false);
        isSendEmailMsg = intent.getBooleanExtra("contactSendEmail", false);
    }

    /**
     * Binds each view field once; rows inside the flight cards are looked up later, in
     * setPlaneCardInfo.
     */
    @Override
    protected void findViews() {
        ivBack = findViewById(R.id.title_back);
        tvFromCityname = findViewById(R.id.plane_from_city_tv);
        tvToCityname = findViewById(R.id.plane_to_city_tv);
        ivSingleArrow = findViewById(R.id.sing_iv);
        ivWFArrow = findViewById(R.id.wangfan_iv);
        ivReturnHome = findViewById(R.id.title_home);
        llPriceDialog = findViewById(R.id.plane_book_click_pricedetail);
        tvTotalPrices = findViewById(R.id.plane_book_allprice);
        tvNextSubmit = findViewById(R.id.plane_book_commit);
        llCardDown = findViewById(R.id.go_back_arrow_11);
        llCardUp = findViewById(R.id.go_back_up_11);
        psgExpandListView = findViewById(R.id.plane_info_confirm_psg_lv);
        itemPayWay = findViewById(R.id.plane_pay_way);
        itemInsurance = findViewById(R.id.plane_book_insurance);
        itemAddress = findViewById(R.id.plane_book_peisong_addr);
        itemApplyNo = findViewById(R.id.plane_book_applyNo);
        itemReason = findViewById(R.id.plane_send_detail_reason);
        itemWeiItem = findViewById(R.id.plane_send_detail_weiItem);
        itemWeiReason = findViewById(R.id.plane_send_detail_weiReason);
        llApproveLayout = findViewById(R.id.plane_confirm_approveStatus_ll);
        approveExpandListView = findViewById(R.id.plane_approve_order_detail_lv);
        itemContact = findViewById(R.id.plane_book_contact);
        itemPhone = findViewById(R.id.plane_book_tel);
        cardView1 = findViewById(R.id.plane_book_cardview1);
        cardView2 = findViewById(R.id.plane_book_cardview2);
        // tvPlaneGo and tvPlaneBack are declared further down, next to the stop-over city fields;
        // setPlaneCardInfo shows them only for round trips.
        tvPlaneGo = findViewById(R.id.plane_go);
        tvPlaneBack = findViewById(R.id.plane_back);
        itemEmail = findViewById(R.id.plane_book_email);
        itemSend = findViewById(R.id.plane_info_confirm_contact_send_way);
        tvApprovename = findViewById(R.id.plane_info_approve_name);
        tvChailvDesc = findViewById(R.id.chailv_info_tv);
        ivChailvShandow = findViewById(R.id.chailv_shandow_iv);
    }

    /**
     * All clickable views report to onClick on this activity.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        llCardDown.setOnClickListener(this);
        llCardUp.setOnClickListener(this);
        llPriceDialog.setOnClickListener(this);
        tvNextSubmit.setOnClickListener(this);
        ivReturnHome.setOnClickListener(this);
        // Makes the approval list an accordion: expanding one group collapses every other group.
        // It reads approveAdapter, which setViews assigns just before it expands group 0.
        approveExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < approveAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        approveExpandListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Handles back, home, the price-detail popup, submit, and the two rows that show or hide the
     * return-flight card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_home:
                // Home restarts at PlaneQueryActivity and closes this screen.
                startActivity(new Intent(this, PlaneQueryActivity.class));
                finish();
                break;
            case R.id.plane_book_click_pricedetail:
                // The popup gets both legs, the per-leg insurance, the passenger count and any
                // accepted price-change strings, so it matches caculatePrice after a 407 change.
                DialogUtil.showPlanePriceDetailPop(context, firstRoute2, secondRoute2, baoxian, psgLists.size(), owPriceChange, rtPriceChange);
                break;
            case R.id.plane_book_commit:
                // checkFastClick filters repeated taps so that one tap sends one price check. The
                // route and passenger lists are built at this moment from the current fields,
                // including psgFuwufei from the latest caculatePrice run.
                if (AppUtils.checkFastClick()) {
                    MobclickAgent.onEvent(context, "air_place_order");
                    getPresenter().getCheckPrice(context, psgLists, getRoute(), getUsers());
                }
                break;
            // Both arrow rows flip the same state. If the return card is visible, it and the up
            // row are hidden and the down row shows; otherwise the card and up row show and the
            // down row is hidden.
            case R.id.go_back_arrow_11:
                if (cardView2.getVisibility() == View.VISIBLE) {
                    cardView2.setVisibility(View.GONE);
                    llCardUp.setVisibility(View.GONE);
                    llCardDown.setVisibility(View.VISIBLE);
                } else {
                    cardView2.setVisibility(View.VISIBLE);
                    llCardUp.setVisibility(View.VISIBLE);
                    llCardDown.setVisibility(View.GONE);
                }
                break;
            case R.id.go_back_up_11:
                if (cardView2.getVisibility() == View.VISIBLE) {
                    cardView2.setVisibility(View.GONE);
                    llCardUp.setVisibility(View.GONE);
                    llCardDown.setVisibility(View.VISIBLE);
                } else {
                    cardView2.setVisibility(View.VISIBLE);
                    llCardUp.setVisibility(View.VISIBLE);
                    llCardDown.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fills the screen from the fields set in initData. caculatePrice runs last, so the total and
     * the per-passenger service fee exist before the user can submit.
     */
    @Override
    protected void setViews() {
        // Read here rather than in initData; planeCreateOrderSuccess compares it with "1".
        autoTicket = (String) SPUtils.get(this, "planeautoticket", "");
        setPlaneCardInfo();
        if (psgLists != null && psgLists.size() > 0) {
            psgAdapter = new TrainConfirmPsgAdapter(context, psgLists);
            psgExpandListView.setAdapter(psgAdapter);
        }

        // The insurance row appears for a non-empty type other than "2". The optional rows below
        // follow one rule: hidden when their text is empty, shown with that text otherwise.
        if (!TextUtils.isEmpty(baoxianType) && !"2".equals(baoxianType)) {
            itemInsurance.setVisibility(View.VISIBLE);
            itemInsurance.setContent(baoxianName);
        } else
            itemInsurance.setVisibility(View.GONE);

        if (TextUtils.isEmpty(peisongAddr))
            itemAddress.setVisibility(View.GONE);
        else {
            itemAddress.setVisibility(View.VISIBLE);
            itemAddress.setContent(peisongAddr);
        }
        if (TextUtils.isEmpty(applyNo))
            itemApplyNo.setVisibility(View.GONE);
        else {
            itemApplyNo.setVisibility(View.VISIBLE);
            itemApplyNo.setContent(applyNo);
        }
        if (TextUtils.isEmpty(itemreason))
            itemReason.setVisibility(View.GONE);
        else {
            itemReason.setVisibility(View.VISIBLE);
            itemReason.setContent(itemreason);
        }

        if (TextUtils.isEmpty(weiDescrible))
            itemWeiItem.setVisibility(View.GONE);
        else {
            itemWeiItem.setVisibility(View.VISIBLE);
            itemWeiItem.setContent(weiDescrible);
        }
        if (TextUtils.isEmpty(weiReason))
            itemWeiReason.setVisibility(View.GONE);
        else {
            itemWeiReason.setVisibility(View.VISIBLE);
            itemWeiReason.setContent(weiReason);
        }

        // The travel-policy header and its shadow are hidden only when all four related rows are
        // empty.
        if (TextUtils.isEmpty(applyNo) && TextUtils.isEmpty(itemreason) && TextUtils.isEmpty(weiDescrible) && TextUtils.isEmpty(weiReason)) {
            tvChailvDesc.setVisibility(View.GONE);
            ivChailvShandow.setVisibility(View.GONE);
        } else {
            tvChailvDesc.setVisibility(View.VISIBLE);
            ivChailvShandow.setVisibility(View.VISIBLE);
        }
        // needApprove becomes true when albs holds an entry at approveLevelPosition, and the
        // approver list is filled only when that level has approvers. With an index past the end,
        // needApprove keeps its false default and the layout's visibility is left unchanged.
        if (albs == null || albs.size() <= 0) {
            needApprove = false;
            llApproveLayout.setVisibility(View.GONE);
        } else {
            if (albs.size() > approveLevelPosition) {
                needApprove = true;
                llApproveLayout.setVisibility(View.VISIBLE);
                if (albs.get(approveLevelPosition).getShenpirens() != null && albs.get(approveLevelPosition).getShenpirens().size() > 0) {
                    tvApprovename.setText("审批级别 - "+albs.get(approveLevelPosition).getName());
                    // The level's approvers go through MUtils.getInfoConfirmApproveMapUtil into
                    // the adapter, and group 0 is expanded at once.
                    approveAdapter = new InfoConfirmApproveStateAdapter(context, MUtils.getInfoConfirmApproveMapUtil(albs.get(approveLevelPosition).getShenpirens()));
                    approveExpandListView.setAdapter(approveAdapter);
                    approveExpandListView.expandGroup(0);
                }
            }
        }
        if (TextUtils.isEmpty(contactName))
            itemContact.setVisibility(View.GONE);
        else {
            itemContact.setVisibility(View.VISIBLE);
            itemContact.setContent(contactName);
        }
        if (TextUtils.isEmpty(contactPhone))
            itemPhone.setVisibility(View.GONE);
        else {
            itemPhone.setVisibility(View.VISIBLE);
            itemPhone.setContent(contactPhone);
        }

        if (TextUtils.isEmpty(contactEmail))
            itemEmail.setVisibility(View.GONE);
        else {
            itemEmail.setContent(contactEmail);
            itemEmail.setVisibility(View.VISIBLE);
        }

        // Send-way row text: both flags give the SMS-and-email label, a single flag gives its own
        // label, and no flag hides the row and clears its text.
        if (isSendPhoneMsg && isSendEmailMsg) {
            itemSend.setVisibility(View.VISIBLE);
            itemSend.setContent("短信和邮箱");
        } else if (isSendPhoneMsg && !isSendEmailMsg) {
            itemSend.setVisibility(View.VISIBLE);
            itemSend.setContent("短信");
        } else if (!isSendPhoneMsg && isSendEmailMsg) {
            itemSend.setVisibility(View.VISIBLE);
            itemSend.setContent("邮箱");
        } else {
            itemSend.setVisibility(View.GONE);
            itemSend.setContent("");
        }

        caculatePrice();
    }

    /**
     * Recomputes fares, taxes, insurance and service fees from the current routes and any accepted
     * price changes, and sets piaojia, jijianfei, baoxianfei, psgFuwufei and totalPrice. It runs
     * from setViews, and again after a 407 change is accepted. Changed fares are written into the
     * cabin beans, so getRoute sees them when it uses the selected cabin.
     */
    public void caculatePrice() {
        PlaneListBean bean1 = firstRoute2.getBean();
        // An accepted outbound change replaces both the fare used here and the fare stored in the
        // outbound cabin bean.
        if (owPriceChange != null) {
            piaojia = Double.parseDouble(owPriceChange);
            firstRoute2.getCangweiBean().setPrice(piaojia);
        } else
            piaojia = firstRoute2.getCangweiBean().getPrice();
        jijianfei = bean1.getAirporttax() + bean1.getFueltax();
        baoxianfei = baoxian;
        // The outbound fee uses outbound values only, computed before any return-leg amounts are
        // added.
        double fuwufei1 = getFuwufeiPrice(piaojia, jijianfei, baoxianfei);

        // Amounts stay per passenger until the final multiply, so every passenger is charged the
        // same.
        int planeSize = psgLists.size();

        double fuwufei2 = 0;
        if (secondRoute2 != null) {
            PlaneListBean bean2 = secondRoute2.getBean();
            if (rtPriceChange != null) {
                // On a round trip piaojia becomes the sum of both legs' fares; an accepted return
                // change also replaces the return cabin price.
                piaojia = piaojia + Double.parseDouble(rtPriceChange);
                secondRoute2.getCangweiBean().setPrice(Double.parseDouble(rtPriceChange));
            } else
                piaojia = piaojia + secondRoute2.getCangweiBean().getPrice();
            // fuwufei2 uses the return cabin price, which the branch above may have just replaced,
            // plus the single-leg insurance. baoxianfei is doubled only after this call, so each
            // leg's fee counts one leg of insurance.
            fuwufei2 = getFuwufeiPrice(secondRoute2.getCangweiBean().getPrice(), bean2.getAirporttax() + bean2.getFueltax(), baoxianfei);
            baoxianfei = baoxianfei * 2;
            jijianfei = jijianfei + bean2.getAirporttax() + bean2.getFueltax();
        }

        // Per-passenger fee for both legs together; getUsers sends it for every passenger. In the
        // example below it is 21.6 + 17.6 = 39.2.
        psgFuwufei = fuwufei1 + fuwufei2;
        // Example with a 2% fee: outbound fare 1000, taxes 50 and insurance 30 give fuwufei1 =
        // 21.6. A return fare of 800 with taxes 50 gives fuwufei2 = 17.6, baoxianfei = 60,
        // jijianfei = 100 and piaojia = 1800. One passenger then costs 1999.2, and two cost
        // 3998.4.
        totalPrice = (piaojia + fuwufei1 + fuwufei2 + jijianfei + baoxianfei) * planeSize;
        // Shown with one decimal place, using the device locale's separator and DecimalFormat's
        // default half-even rounding.
        tvTotalPrices.setText(String.valueOf(new DecimalFormat("#.0").format(totalPrice)));
    }

    // 计算服务费：按单收取固定金额，或按比例以（票价 + 机建燃油 + 保险）计算
    public double getFuwufeiPrice(double piaojia, int jijianfei, double baoxian) {
        // Returns the service fee for one leg and one passenger. gntype "order" gives the fixed
        // gnapp amount. "per" with gnpertype "1" gives gnper percent of fare plus taxes plus
        // insurance, rounded to one decimal. Any other setting gives 0. Locale.US keeps a decimal
        // point, which Double.valueOf needs to parse the formatted text. Example: fare 1000, taxes
        // 50, insurance 30 and gnper "2" give 1080 × 0.02 = 21.6.
        DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // The company settings are fetched from SpUtil again on each access. gntype must be
        // non-null, because equals is called on it.
        String gntype = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getGntype();
        String gnper = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getGnper();
        double fuwufei = 0;
        if (gntype.equals("order")) {       //按单收费
            fuwufei = SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getGnapp();
        } else if (gntype.equals("per")) {      //按比例收费情况下
            if (SpUtil.getObject(context, ComSettingBean.class).getFuwufei().getGnpertype().equals("1")) {
                double percent = Double.valueOf(gnper);
                double amount = piaojia + jijianfei + baoxian;
                // Formatting and then re-parsing rounds the fee to one decimal; for example,
                // 21.637 becomes 21.6.
                fuwufei = Double.valueOf(format.format(amount * (percent / 100)));
            }
        }
        return fuwufei;
    }

    /**
     * Policy callback. On code 200 it parses the travel policy, or clears it when the data is
     * "null", "201" or "202", or lacks chailvcontent. It then starts checkWeiMFlag(true) toward
     * order creation, even without a policy. Any other code clears the policy, and nothing further
     * is started.
     */
    @Override
    public void planePolicySuccess(ResponseOuterBean bean, int code, String msg) {
        if (code == 200) {
            if (!bean.getData().equals("null")) {
                if (bean.getData().equals("201")) {
                    newPolicyBean = null;
                } else if (bean.getData().equals("202")) {
                    newPolicyBean = null;
                } else {
                    Gson gson = new Gson();
                    newPolicyBean = gson.fromJson(bean.getData(), PlaneNewPolicyBean.class);
                    List<PlaneNewPolicyBean.PolicyContent> policyContents;
                    // chailvcontent is a JSON string nested inside the policy JSON, so it is
                    // parsed a second time into PolicyContent objects; a missing or "null" value
                    // discards the whole policy.
                    if (newPolicyBean.getChailvcontent() != null && !newPolicyBean.getChailvcontent().equals("null")) {
                        policyContents = gson.fromJson(newPolicyBean.getChailvcontent(), new TypeToken<List<PlaneNewPolicyBean.PolicyContent>>() {
                        }.getType());
                        newPolicyBean.setPolicycontent(policyContents);
                    } else {
                        newPolicyBean = null;
                    }
                }
            } else {
                newPolicyBean = null;
            }
            checkWeiMFlag(true);
        } else {
            newPolicyBean = null;
        }
    }

    /**
     * Reacts to the response code. 407 offers a price change, 408 lists policy changes, and 409
     * forces a new search; any other code shows the server message.
     */
    @Override
    public void planeCheckPriceFailed(ResponseOuterBean bean, int code, String msg) {
        if (code == 407) {
            //价格发生变更
            if (!bean.getData().equals("null")) {
                Gson gson = new Gson();
                PlaneCheckPriceDataBean checkPriceDataBean = gson.fromJson(bean.getData(), PlaneCheckPriceDataBean.class);
                // Which leg changed decides the message and the type passed to reRequestData. Both
                // legs give type 1, with the two messages on separate lines; return only gives 2;
                // outbound only gives 3. When neither message is present, nothing is shown.
                if (checkPriceDataBean.getRtm() != null) {
                    if (checkPriceDataBean.getOwm() != null) {
                        reRequestData(checkPriceDataBean.getOwm() + "\n" + checkPriceDataBean.getRtm(), checkPriceDataBean, 1);
                    } else {
                        reRequestData(checkPriceDataBean.getRtm(), checkPriceDataBean, 2);
                    }

                } else {
                    if (checkPriceDataBean.getOwm() != null) {
                        reRequestData(checkPriceDataBean.getOwm(), checkPriceDataBean, 3);
                    }
                }
            }
        } else if (code == 408) {
            //政策发生变更
            if (!bean.getData().equals("null")) {
                Gson gson = new Gson();
                List<String> changeLists;
                // The data is a JSON list of strings. One or two entries are joined with a
                // newline; other sizes leave the message empty but the dialog still shows.
                // Continue fetches the policy again, which leads back into checkWeiMFlag; cancel
                // does nothing.
                changeLists = gson.fromJson(bean.getData(), new TypeToken<List<String>>() {
                }.getType());
                String changeMessage = "";
                if (changeLists != null) {
                    if (changeLists.size() == 1) {
                        changeMessage = changeLists.get(0);
                    } else if (changeLists.size() == 2) {
                        changeMessage = changeLists.get(0) + "\n" + changeLists.get(1);
                    }
                    DialogUtil.showDialogWithPicture(context, changeMessage, "取消", "继续", new CustomPlaneDialog.Builder.OnBottomClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            getPresenter().getPlanePolicy(context, psgLists, true);
                        }
                    });
                }
            }
        } else if (code == 409) {
            //重新预订
            DialogUtil.showDialogWithPicture(context, bean.getMsg(), "", "重新预订", new CustomPlaneDialog.Builder.OnBottomClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // The two events are posted before navigating. The jump clears the task down
                    // to PlaneQueryActivity, and then PlaneListActivity opens with the saved
                    // search; its start date comes from "gotodate" on round trips and from
                    // "planesingdate" otherwise.
                    EventBus.getDefault().post(new MyFirstEvent("2"));
                    EventBus.getDefault().post(new MySecondEvent("2"));
                    MUtils.jumpToPage(PlaneInfoConfirmActivity.this, PlaneQueryActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intent intent = new Intent(PlaneInfoConfirmActivity.this, PlaneListActivity.class);
                    intent.putExtra("fromCode", (String) SPUtils.get(context, "fromcitycode", ""));
                    intent.putExtra("toCode", (String) SPUtils.get(context, "ptocitycode", ""));
                    intent.putExtra("fromName", (String) SPUtils.get(context, "fromcityname", ""));
                    intent.putExtra("toName", (String) SPUtils.get(context, "ptocityname", ""));
                    if (((boolean) SPUtils.get(context, "isWF", false))) {
                        intent.putExtra("startDate", (String) SPUtils.get(context, "gotodate", ""));
                    } else {
                        intent.putExtra("startDate", (String) SPUtils.get(context, "planesingdate", ""));
                    }
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // Any other code shows the server message in a plain notice dialog.
            DialogUtil.showDialog(context, "温馨提示", "知道了", "", bean.getMsg(), null);
        }
    }

    /**
     * Order-creation callback. Only code 200 with a non-empty list of order numbers goes on. With
     * autoTicket "1" and no approval, a single order opens the order list and then its detail;
     * more orders show a dialog that back and outside touches cannot cancel, whose left action
     * opens the order list. In all other cases PlaneCreateStatusActivity gets both routes, the
     * approval flag and the total, plus pay type and order number when exactly one order exists.
     */
    @Override
    public void planeCreateOrderSuccess(ResponseOuterBean bean, int code, String msg) {
        if (code == 200) {
            Gson gson = new Gson();
            List<String> orderNos = gson.fromJson(bean.getData(), new TypeToken<List<String>>() {
            }.getType());
            if (orderNos != null && orderNos.size() > 0) {
                MobclickAgent.onEvent(context, "air_success_order");
                if (("1").equals(autoTicket) && !needApprove) {
                    if (orderNos.size() == 1) {
                        ((PlaneInfoConfirmActivity) context).jumpToOrderList("air");
                        Intent intent = new Intent();
                        intent.putExtra("orderNo", orderNos.get(0));
                        intent.putExtra("againRequest", true);
                        intent.setClass(this, PlaneOrderDetailActivity.class);
                        startActivity(intent);
                    } else {
                        final Dialog dialog = DialogUtil.showDialog(context,
                                Utils.getString(R.string.base_dialog_title), Utils.getString(R.string.base_dialog_confirm), "",
                                Utils.getString(R.string.place_book_your_order_is_split_into_two_orders), new MyDialog.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        ((PlaneInfoConfirmActivity) context).jumpToOrderList("air");
                                    }

                                    @Override
                                    public void onRightClick() {

                                    }
                                });
                        // Back and outside touches cannot close this dialog; only its buttons
                        // respond.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                    }
                } else {
                    Intent intent = new Intent(this, PlaneCreateStatusActivity.class);
                    intent.putExtra("firstRoute", firstRoute2);
                    intent.putExtra("secondRoute", secondRoute2);
                    intent.putExtra("needApprove", needApprove);
                    intent.putExtra("totalPrices", totalPrice);
                    if (orderNos.size() == 1) {
                        intent.putExtra("payType", payType);
                        intent.putExtra("orderNo", orderNos.get(0));
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Stop-over city names for each leg's card, set in initData; tvPlaneGo and tvPlaneBack are the
     * leg labels shown only for round trips.
     */
    private String jtSinglecityname;
    private String jtWFcityname;
    private TextView tvPlaneGo, tvPlaneBack;

    /**
     * Fills the flight cards. The return card and the round-trip arrow are set up only when the
     * "isWF" preference is true and secondRoute2 exists. The outbound card and the city header are
     * filled in every case, with city names read from preferences, not from the routes.
     */
    private void setPlaneCardInfo() {
        isWF = (boolean) SPUtils.get(context, "isWF", false);

        PlaneRouteBeanWF routeBean1 = firstRoute2;
        PlaneListBean bean1 = routeBean1.getBean();

        PlaneRouteBeanWF routeBean2 = secondRoute2;
        if (isWF && routeBean2 != null) {
            llCardDown.setVisibility(View.VISIBLE);
            tvPlaneBack.setVisibility(View.VISIBLE);
            tvPlaneGo.setVisibility(View.VISIBLE);
            PlaneListBean bean2 = routeBean2.getBean();

            cardView2.setFlightName(bean2.getCarriername() + bean2.getAirline());
            cardView2.setDate0(TimeUtils.getMMdd(bean2.getDeptdate()));
            cardView2.setDate1(TimeUtils.getMMdd(bean2.getArridate()));
            cardView2.setTime0(bean2.getDepttime());
            cardView2.setTime1(bean2.getArritime());
            cardView2.setPort0(bean2.getOrgname() + bean2.getDeptterm());
            cardView2.setPort1(bean2.getArriname() + bean2.getArriterm());
            cardView2.setCosttime(bean2.getFlytime());
            cardView2.setFood(bean2.getMealcode());
            // The stop-over marker shows whenever the stop count text is not "0"; getStopnumber
            // must be non-null.
            cardView2.setShowJt(!bean2.getStopnumber().equals("0"));
            cardView2.setJtCity(jtWFcityname);

            TextView lineShu = cardView2.findViewById(R.id.line_shu2);
            TextView tvDesc = cardView2.findViewById(R.id.tv_desc2);
            TextView tvShareFlight = cardView2.findViewById(R.id.plane_detail2_share_flight_name2);

            // The code-share name, its label and its divider are shown together, and only when the
            // carrier text is non-empty.
            if (bean2.getSharecarrier() != null && !TextUtils.isEmpty(bean2.getSharecarrier())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvShareFlight.setVisibility(View.VISIBLE);
                lineShu.setVisibility(View.VISIBLE);
                tvShareFlight.setText(bean2.getSharecarrier());
            } else {
                tvDesc.setVisibility(View.GONE);
                tvShareFlight.setVisibility(View.GONE);
                lineShu.setVisibility(View.GONE);
            }

            // Captured by the click listener, so the refund and change rules shown are those of
            // the return leg's selected cabin.
            PlaneListBean.CangweisBean cangweisBean = routeBean2.getCangweiBean();
            TextView tvTuiGaiQian = cardView2.findViewById(R.id.plane_detail2_tuigaiqian);
            tvTuiGaiQian.setVisibility(View.VISIBLE);
            tvTuiGaiQian.setText(Utils.getString(R.string.plane_book_change_back));
            tvTuiGaiQian.setTextColor(getResources().getColor(R.color.appTheme1));
            tvTuiGaiQian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PlaneInfoConfirmActivity.this, PlanTuiGaiQianAllActivity.class);
                    intent.putExtra("tuipiao", cangweisBean.getRefundrule());
                    intent.putExtra("gaiqian", cangweisBean.getChangerule());
                    startActivity(intent);
                }
            });
            ivSingleArrow.setVisibility(View.GONE);
            ivWFArrow.setVisibility(View.VISIBLE);
        }
        tvFromCityname.setText((String) SPUtils.get(context, "fromcityname", ""));
        tvToCityname.setText((String) SPUtils.get(context, "ptocityname", ""));
        cardView1.setFlightName(bean1.getCarriername() + bean1.getAirline());
        cardView1.setDate0(TimeUtils.getMMdd(bean1.getDeptdate()));
        cardView1.setDate1(TimeUtils.getMMdd(bean1.getArridate()));
        cardView1.setTime0(bean1.getDepttime());
        cardView1.setTime1(bean1.getArritime());
        cardView1.setPort0(bean1.getOrgname() + bean1.getDeptterm());
        cardView1.setPort1(bean1.getArriname() + bean1.getArriterm());
        cardView1.setCosttime(bean1.getFlytime());
        cardView1.setFood(bean1.getMealcode());
        cardView1.setShowJt(!bean1.getStopnumber().equals("0"));
        cardView1.setJtCity(jtSinglecityname);


        TextView lineShu = cardView1.findViewById(R.id.line_shu);
        TextView tvDesc = cardView1.findViewById(R.id.tv_desc);
        TextView tvShareFlight = cardView1.findViewById(R.id.plane_detail2_share_flight_name);

        if (bean1.getSharecarrier() != null && !TextUtils.isEmpty(bean1.getSharecarrier())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvShareFlight.setVisibility(View.VISIBLE);
            lineShu.setVisibility(View.VISIBLE);
            tvShareFlight.setText(bean1.getSharecarrier());
        } else {
            tvDesc.setVisibility(View.GONE);
            tvShareFlight.setVisibility(View.GONE);
            lineShu.setVisibility(View.GONE);
        }
        // Same refund-and-change link, for the outbound leg's selected cabin.
        PlaneListBean.CangweisBean cangweisBean = routeBean1.getCangweiBean();
        TextView tvTuiGaiQian = cardView1.findViewById(R.id.plane_detail2_tuigaiqian);
        tvTuiGaiQian.setVisibility(View.VISIBLE);
        tvTuiGaiQian.setText(Utils.getString(R.string.plane_book_change_back));
        tvTuiGaiQian.setTextColor(getResources().getColor(R.color.appTheme1));
        tvTuiGaiQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlaneInfoConfirmActivity.this, PlanTuiGaiQianAllActivity.class);
                intent.putExtra("tuipiao", cangweisBean.getRefundrule());
                intent.putExtra("gaiqian", cangweisBean.getChangerule());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one order passenger per entry of psgLists, in the same order. Each gets the
     * single-leg insurance price, psgFuwufei from the latest caculatePrice run (both legs summed
     * on a round trip), passenger type "AD" and a delivery fee of 0. All other fields are copied
     * from the UserBean.
     */
    private List<RequestCreatePlaneOrder.PsgBean> getUsers() {
        List<RequestCreatePlaneOrder.PsgBean> datas = new ArrayList<>();
        for (int i = 0; i < psgLists.size(); i++) {
            UserBean psg = psgLists.get(i);
            RequestCreatePlaneOrder.PsgBean bean = new RequestCreatePlaneOrder.PsgBean();
            bean.setBxCode(bxCode);
            bean.setBxName(bxName);
            bean.setBxPayMoney(baoxian * 1);
            bean.setCertno(psg.getCertno());
            bean.setCerttype(psg.getCerttype());
            bean.setDepname(psg.getDeptname());
            bean.setDeptid(String.valueOf(psg.getDeptid()));
            bean.setEmployeeid(psg.getId());
            bean.setFuwufee(psgFuwufei);
            bean.setMobile(psg.getMobile());
            bean.setName(psg.getCertName());
            bean.setPasstype("AD");
            bean.setPeisongfee(0);
            bean.setZhiwei(psg.getZhiwei());

            bean.setCostId(psg.getCostId());
            bean.setCostName(psg.getCostName());
            bean.setItemNumberId(psg.getItemNumberId());
            bean.setItemNumber(psg.getItemNumber());
            bean.setSend(psg.isSend());
            bean.setSendEmail(psg.isSendEmail());
            bean.setShowCode(psg.getShowCode());
            bean.setEmail(psg.getEmail());
            datas.add(bean);
        }
        return datas;
    }

    /**
     * Builds the Route list sent to the server: one entry for the outbound leg with xuhao "0", and
     * one for the return leg with xuhao "1" when secondRoute2 exists. Each leg uses the flight's
     * low cabin when getCangweis() is null, and the selected cabin otherwise. City codes and names
     * come from preferences.
     */
    private List<RequestCreatePlaneOrder.Route> getRoute() {
        List<RequestCreatePlaneOrder.Route> routes = new ArrayList<>();
        // The logged-in user stored in SpUtil supplies the company id for every route.
        UserBean user = SpUtil.getObject(context, UserBean.class);
        PlaneRouteBeanWF routeBean1 = firstRoute2;
        PlaneListBean bean1 = routeBean1.getBean();

        PlaneListBean.CangweisBean low1;
        if (bean1.getCangweis() == null) {
            low1 = bean1.getLow();
        } else
            low1 = routeBean1.getCangweiBean();
        RequestCreatePlaneOrder.Route route = new RequestCreatePlaneOrder.Route();
        route.setOrgcitycode((String) SPUtils.get(context, "fromcitycode", ""));
        route.setOrgcityname((String) SPUtils.get(context, "fromcityname", ""));
        route.setDstcitycode((String) SPUtils.get(context, "ptocitycode", ""));
        route.setDstcityname((String) SPUtils.get(context, "ptocityname", ""));
        route.setAirline(bean1.getAirline());
        if (bean1.getCangweis() == null) {
            route.setCode(low1.getCode());
            route.setCodeDes(low1.getCodeDes());
            route.setWorktime(low1.getWorktime());
            route.setTpafterfee(low1.getTpafterfee());
            route.setTpbeforefee(low1.getTpbeforefee());
            route.setGqbeforefee(low1.getGqbeforefee());
            route.setGqafterfee(low1.getGqafterfee());
            route.setIncludeflage(low1.getIncludeflage());
        } else {
            route.setCode(low1.getCode());
            route.setCodeDes(low1.getCodeDes());
            route.setWorktime(low1.getWorktime());
            route.setTpafterfee(low1.getTpafterfee());
            route.setTpbeforefee(low1.getTpbeforefee());
            route.setGqbeforefee(low1.getGqbeforefee());
            route.setGqafterfee(low1.getGqafterfee());
            route.setIncludeflage(low1.getIncludeflage());
        }
        route.setDstcode(bean1.getArricode());
        route.setOrgcode(bean1.getOrgcode());
        route.setOrgname(bean1.getOrgname());
        route.setPrice(low1.getPrice() * 1);
        route.setXuhao("0");
        route.setCarriecode(bean1.getCarriecode());
        route.setCarriername(bean1.getCarriername());
        route.setPlanestyle(bean1.getPlanestyle());
        route.setArriname(bean1.getArriname());
        route.setArricode(bean1.getArricode());
        route.setArriterm(bean1.getArriterm());
        route.setDeptterm(bean1.getDeptterm());
        route.setDepttime(bean1.getDepttime());
        route.setDeptdate(bean1.getDeptdate());
        route.setArridate(bean1.getArridate());
        route.setArritime(bean1.getArritime());
        // The breach flag is whatever singleWei holds at the time of the call: the Intent value
        // for the price check, and the value set by fiestRoute when create runs.
        route.setWeibeiflag(singleWei ? 1 : 0);

        route.setPricefrom(low1.getPfrom());
        route.setMealcode(bean1.getMealcode());
        route.setCangwei(low1.getCode());
        route.setStopnumber(bean1.getStopnumber());
        route.setDiscount(low1.getDiscount());
        route.setDisdes(low1.getDisdes());
        route.setFlytime(bean1.getFlytime());
        route.setYprice(bean1.getYprice());
        route.setRewardprice(low1.getRewardprice());
        route.setRefundrule(low1.getRefundrule());
        route.setChangerule(low1.getChangerule());
        route.setSignrule(low1.getSignrule());
        route.setFueltax(bean1.getFueltax());
        route.setAirporttax(bean1.getAirporttax());
        // The dkh code is sent only when the "dkhstatus" preference equals "1"; otherwise it is an
        // empty string.
        route.setDkhCode(SPUtils.get(context, "dkhstatus", "").equals("1") ? low1.getDkhCode() : "");
        route.setDistance(bean1.getFlydistance());
        route.setCodeShare(bean1.isCodeShare() ? 1 : 0);
        route.setSharecarrier(bean1.getSharecarrier());
        // The lowest day price from the cached PlaneLowPriceBean is shared by both legs. lowprice
        // uses each flight's own low cabin, so getLow() must be non-null even when a cabin was
        // selected.
        PlaneLowPriceBean planeLowPriceBean = SpUtil.getObject(context, PlaneLowPriceBean.class);
        route.setDayprice(planeLowPriceBean.getLowestPrice());
        route.setLowprice(bean1.getLow().getPrice());
        // Stop-over fields fall back to empty strings when no stop bean was passed.
        route.setStopCity(jBeans == null ? "" : jBeans.getAirstop());
        route.setStopArriveDate(jBeans == null ? "" : jBeans.getArrivetime());
        route.setStopFlightDate(jBeans == null ? "" : jBeans.getFlighttime());
        route.setCompanyid(user.getCompanyid());
        route.setFarebase(low1.getFarebase());
        route.setSeatNum(low1.getSeatNum());
        route.setTimePrice(nTimePriceS);
        routes.add(route);

        if (secondRoute2 != null) {
            //第二段
            PlaneRouteBeanWF routeBean2 = secondRoute2;
            PlaneListBean bean2 = routeBean2.getBean();
            PlaneListBean.CangweisBean low2;
            if (bean2.getCangweis() == null) {
                low2 = bean2.getLow();
            } else
                low2 = routeBean2.getCangweiBean();

            RequestCreatePlaneOrder.Route route1 = new RequestCreatePlaneOrder.Route();
            // Return leg: the origin and destination city preferences are swapped relative to the
            // outbound route.
            route1.setOrgcitycode((String) SPUtils.get(context, "ptocitycode", ""));
            route1.setOrgcityname((String) SPUtils.get(context, "ptocityname", ""));
            route1.setDstcitycode((String) SPUtils.get(context, "fromcitycode", ""));
            route1.setDstcityname((String) SPUtils.get(context, "fromcityname", ""));
            route1.setAirline(bean2.getAirline());
            route1.setCode(low2.getCode());
            route1.setDstcode(bean2.getArricode());
            route1.setOrgcode(bean2.getOrgcode());
            route1.setOrgname(bean2.getOrgname());
            route1.setPrice(low2.getPrice() * 1);
            route1.setXuhao("1");
            route1.setCarriecode(bean2.getCarriecode());
            route1.setWeibeiflag(wangfanWei ? 1 : 0);
            route1.setPricefrom(low2.getPfrom());
            route1.setCarriername(bean2.getCarriername());
            route1.setPlanestyle(bean2.getPlanestyle());
            route1.setArriname(bean2.getArriname());
            route1.setArricode(bean2.getArricode());
            if (bean2.getCangweis() == null) {
                route1.setCodeDes(low2.getCodeDes());
                route1.setWorktime(low2.getWorktime());
                route1.setTpafterfee(low2.getTpafterfee());
                route1.setTpbeforefee(low2.getTpbeforefee());
                route1.setGqbeforefee(low2.getGqbeforefee());
                route1.setGqafterfee(low2.getGqafterfee());
                route1.setIncludeflage(low2.getIncludeflage());
            } else {
                route1.setCodeDes(low2.getCodeDes());
                route1.setWorktime(low2.getWorktime());
                route1.setTpafterfee(low2.getTpafterfee());
                route1.setTpbeforefee(low2.getTpbeforefee());
                route1.setGqbeforefee(low2.getGqbeforefee());
                route1.setGqafterfee(low2.getGqafterfee());
                route1.setIncludeflage(low2.getIncludeflage());
            }
            route1.setArriterm(bean2.getArriterm());
            route1.setDeptterm(bean2.getDeptterm());
            route1.setDepttime(bean2.getDepttime());
            route1.setDeptdate(bean2.getDeptdate());
            route1.setArridate(bean2.getArridate());
            route1.setArritime(bean2.getArritime());
            route1.setMealcode(bean2.getMealcode());
            route1.setCangwei(low2.getCode());
            route1.setStopnumber(bean2.getStopnumber());
            route1.setDiscount(low2.getDiscount());
            route1.setDisdes(low2.getDisdes());
            route1.setFlytime(bean2.getFlytime());
            route1.setYprice(bean2.getYprice());
            route1.setRewardprice(low2.getRewardprice());
            route1.setRefundrule(low2.getRefundrule());
            route1.setChangerule(low2.getChangerule());
            route1.setSignrule(low2.getSignrule());
            route1.setFueltax(bean2.getFueltax());
            route1.setAirporttax(bean2.getAirporttax());
            route1.setDkhCode(SPUtils.get(context, "dkhstatus", "").equals("1") ? low2.getDkhCode() : "");
            route1.setDistance(bean2.getFlydistance());
            route1.setCodeShare(bean2.isCodeShare() ? 1 : 0);
            route1.setSharecarrier(bean2.getSharecarrier());
            route1.setDayprice(planeLowPriceBean.getLowestPrice());
            route1.setLowprice(bean2.getLow().getPrice());
            route1.setStopCity(jBeanW == null ? "" : jBeanW.getAirstop());
            route1.setStopArriveDate(jBeanW == null ? "" : jBeanW.getArrivetime());
            route1.setStopFlightDate(jBeanW == null ? "" : jBeanW.getFlighttime());
            route1.setCompanyid(user.getCompanyid());
            route1.setFarebase(low2.getFarebase());
            route1.setSeatNum(low2.getSeatNum());
            route1.setTimePrice(nTimePriceWF);
            routes.add(route1);
        }
        return routes;
    }

    /**
     * Shows a price-change dialog. The left button abandons the booking and reopens the flight
     * list with the saved search, the same as code 409. The right button accepts the change for
     * the legs named by type, recomputes prices, and fetches the policy again, so the breach
     * checks and create run with the new amounts.
     */
    private void reRequestData(String message, final PlaneCheckPriceDataBean checkPriceDataBean, final int type) {
        DialogUtil.showDialogWithPicture(context, message, "重新预订", "继续提交", new CustomPlaneDialog.Builder.OnBottomClickListener() {
            @Override
            public void onLeftClick() {
                EventBus.getDefault().post(new MyFirstEvent("2"));
                EventBus.getDefault().post(new MySecondEvent("2"));
                MUtils.jumpToPage(PlaneInfoConfirmActivity.this, PlaneQueryActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent intent = new Intent(PlaneInfoConfirmActivity.this, PlaneListActivity.class);
                intent.putExtra("fromCode", (String) SPUtils.get(context, "fromcitycode", ""));
                intent.putExtra("toCode", (String) SPUtils.get(context, "ptocitycode", ""));
                intent.putExtra("fromName", (String) SPUtils.get(context, "fromcityname", ""));
                intent.putExtra("toName", (String) SPUtils.get(context, "ptocityname", ""));
                if (((boolean) SPUtils.get(context, "isWF", false))) {
                    intent.putExtra("startDate", (String) SPUtils.get(context, "gotodate", ""));
                } else {
                    intent.putExtra("startDate", (String) SPUtils.get(context, "planesingdate", ""));
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void onRightClick() {
                // Type 1 takes both new fares, 2 only the return fare and 3 only the outbound
                // fare; a fare not taken keeps any value accepted earlier.
                if (type == 1) {
                    owPriceChange = checkPriceDataBean.getOw();
                    rtPriceChange = checkPriceDataBean.getRt();
                    caculatePrice();
                } else if (type == 2) {      //返程价格变化了
                    rtPriceChange = checkPriceDataBean.getRt();
                    caculatePrice();
                } else if (type == 3) {     //去程价格变化了
                    owPriceChange = checkPriceDataBean.getOw();
                    caculatePrice();
                }
                getPresenter().getPlanePolicy(context, psgLists, true);
            }
        });
    }

    /**
     * Runs the policy checks leg by leg through MUtils.checkNHour callbacks, then hands over to
     * fiestRoute. On a round trip (preference "isWF") the return leg goes first: its hour result
     * goes to hourWei, and onNext turns returnFlag into wangfanWei. Then the outbound hour check
     * feeds hourWeiSingle into fiestRoute. One-way bookings check only the outbound leg. Each next
     * step starts from onNext, after the previous check's result is in.
     */
    private void checkWeiMFlag(final boolean isBook) {
        final String ptoCitycode = (String) SPUtils.get(this, "ptocitycode", "");
        if ((boolean) SPUtils.get(context, "isWF", false)) {
            // With the round-trip preference set but no secondRoute2, no check runs and fiestRoute
            // is not reached.
            if (secondRoute2 != null)
                MUtils.checkNHour(context, ptoCitycode, (String) SPUtils.get(this, "fromcitycode", ""), secondRoute2.getBean(),
                        secondRoute2.getCangweiBean(), newPolicyBean, new PlaneBook2Activity.OnCheckResult() {
                            @Override
                            public void onGotResultWei() {
                                hourWei = true;
                            }

                            @Override
                            public void onGotResultNotWei() {
                                hourWei = false;
                            }

                            @Override
                            public void onNext() {
                                if (secondRoute2 != null) {
                                    PlaneListBean bean = secondRoute2.getBean();
                                    PlaneListBean.CangweisBean cangweisBean = secondRoute2.getCangweiBean();
                                    boolean fromRecommentWf = (boolean) SPUtils.get(context, "fromRecommentPlaneWf", false);
                                    returnFlag = MUtils.checkWeiOfSubmitOrderByNewPolicy(bean, cangweisBean, newPolicyBean, fromRecommentWf, hourWei);
                                    returnSb = MUtils.showWeiInfoOfSubmitOrder(context, bean, cangweisBean, newPolicyBean, isNhour, isNhourWF, hourWei);
                                    // returnFlag 0 clears wangfanWei, and -1 and -2 set it. -5
                                    // leaves the decision to a second hour check and its
                                    // callbacks. Any other value keeps the previous wangfanWei.
                                    if (returnFlag == 0) {
                                        wangfanWei = false;
                                    } else if (returnFlag == -1) {
                                        wangfanWei = true;
                                    } else if (returnFlag == -2) {
                                        wangfanWei = true;
                                    } else if (returnFlag == -5) {
                                        MUtils.checkNHour(context, ptoCitycode, (String) SPUtils.get(PlaneInfoConfirmActivity.this, "fromcitycode", ""), secondRoute2.getBean(), secondRoute2.getCangweiBean(), newPolicyBean, new PlaneBook2Activity.OnCheckResult() {
                                            @Override
                                            public void onGotResultWei() {
                                                wangfanWei = true;
                                            }

                                            @Override
                                            public void onGotResultNotWei() {
                                                wangfanWei = false;
                                            }

                                            @Override
                                            public void onNext() {
                                            }
                                        });
                                    }
                                }
                                // The outbound check starts right after the return result is
                                // stored; its own onNext passes hourWeiSingle to fiestRoute.
                                MUtils.checkNHour(context, (String) SPUtils.get(PlaneInfoConfirmActivity.this, "fromcitycode", ""), ptoCitycode, firstRoute2.getBean(), firstRoute2.getCangweiBean(), newPolicyBean, new PlaneBook2Activity.OnCheckResult() {
                                    @Override
                                    public void onGotResultWei() {
                                        hourWeiSingle = true;
                                    }

                                    @Override
                                    public void onGotResultNotWei() {
                                        hourWeiSingle = false;
                                    }

                                    @Override
                                    public void onNext() {
                                        fiestRoute(isBook, hourWeiSingle);
                                    }
                                });
                            }
                        });
        } else {
            MUtils.checkNHour(context, (String) SPUtils.get(this, "fromcitycode", ""), ptoCitycode, firstRoute2.getBean(), firstRoute2.getCangweiBean(), newPolicyBean, new PlaneBook2Activity.OnCheckResult() {
                @Override
                public void onGotResultWei() {
                    hourWei = true;
                }

                @Override
                public void onGotResultNotWei() {
                    hourWei = false;
                }

                @Override
                public void onNext() {
                    fiestRoute(isBook, hourWei);
                }
            });
        }
    }

    /**
     * Decides the next step from the outbound code singFlag, together with the wangfanWei and
     * returnFlag already set for the return leg. Nothing is shown or submitted unless isBook is
     * true. With wangfanWei set, a returnFlag of -1 shows returnSb in a plain dialog and creates
     * no order. Other breaches go through weiDialog with the leg texts, and with no breach on
     * either leg create("") runs directly.
     */
    private void fiestRoute(boolean isBook, boolean fromHour) {
        boolean fromRecomment = (boolean) SPUtils.get(context, "fromRecommentPlane", false);
        singFlag = MUtils.checkWeiOfSubmitOrderByNewPolicy(firstRoute2.getBean(), firstRoute2.getCangweiBean(), newPolicyBean, fromRecomment, fromHour);
        singleSb = MUtils.showWeiInfoOfSubmitOrder(context, firstRoute2.getBean(), firstRoute2.getCangweiBean(), newPolicyBean, isNhour, isNhourWF, fromHour);
        // Code 0 clears singleWei. The outcome then depends on the return leg: a plain dialog with
        // returnSb, a weiDialog prefixed with the return label, or a direct create.
        if (singFlag == 0) {
            singleWei = false;
            if (isBook) {
                if (wangfanWei) {
                    if (returnFlag == -1) {
                        DialogUtil.showDialog(this, Utils.getString(R.string.base_dialog_title),
                                Utils.getString(R.string.base_dialog_confirm), "", returnSb, null);
                    } else {
                        weiDialog(Utils.getString(R.string.place_book_back) + returnSb);
                    }
                } else {
                    create("");
                }
            }
        } else if (singFlag == -1) {
            singleWei = true;
            if (isBook) {
                DialogUtil.showDialog(this, Utils.getString(R.string.base_dialog_title),
                        Utils.getString(R.string.base_dialog_confirm), "", singleSb, null);
            }
        } else if (singFlag == -2) {
            singleWei = true;
            if (isBook) {
                if (wangfanWei) {
                    if (returnFlag == -1) {
                        DialogUtil.showDialog(this, Utils.getString(R.string.base_dialog_title),
                                Utils.getString(R.string.base_dialog_confirm), "", returnSb, null);
                    } else {
                        weiDialog(Utils.getString(R.string.place_book_to) + singleSb + "\n" + Utils.getString(R.string.place_book_back) + returnSb);
                    }
                } else {
                    weiDialog(singleSb);
                }
            }
        } else if (singFlag == -5) {
            String ptoCitycode = (String) SPUtils.get(this, "ptocitycode", "");
            MUtils.checkNHour(context, (String) SPUtils.get(this, "fromcitycode", ""), ptoCitycode, firstRoute2.getBean(), firstRoute2.getCangweiBean(), newPolicyBean, new PlaneBook2Activity.OnCheckResult() {
                @Override
                public void onGotResultWei() {
                    singleWei = true;
                }

                @Override
                public void onGotResultNotWei() {
                    singleWei = false;
                }

                @Override
                public void onNext() {
                    if (isBook) {
                        if (wangfanWei && returnFlag == -1) {
                            DialogUtil.showDialog(PlaneInfoConfirmActivity.this, Utils.getString(R.string.base_dialog_title), Utils.getString(R.string.base_dialog_confirm), "", returnSb, null);
                        } else if (!singleWei) {
                            if (wangfanWei) {
                                weiDialog(Utils.getString(R.string.place_book_back) + returnSb);
                            } else {
                                create("");
                            }
                        } else {
                            if (wangfanWei) {
                                weiDialog(Utils.getString(R.string.place_book_to) + singleSb + "\n" + Utils.getString(R.string.place_book_back) + returnSb);
                            } else {
                                weiDialog(singleSb);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks whether to book despite the breach text. Empty text creates the order at once.
     * Otherwise, continue stores the text in the weiDescrible field and creates the order with it,
     * and cancel does nothing.
     */
    private void weiDialog(final String content) {
        if (TextUtils.isEmpty(content)) {
            create("");
        } else {
            DialogUtil.showDialogWithPicture(context, content + "，是否继续预订？", "取消", "继续", new CustomPlaneDialog.Builder.OnBottomClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    weiDescrible = content;
                    create(content);
                }
            });
        }
    }

    /**
     * Builds the order and sends it as JSON through the presenter; the weiDescrible parameter
     * hides the field of the same name. Contact, phone, apply number, reason and breach reason are
     * read back from the detail rows as displayed, so setViews must have run first. The address is
     * sent only when its row is visible.
     */
    private void create(String weiDescrible) {
        RequestCreatePlaneOrder order = new RequestCreatePlaneOrder();
        UserBean user = SpUtil.getObject(context, UserBean.class);
        order.setCompanyid(user.getCompanyid());
        order.setChuchaitype(0);
        // ordertype is "ow" without a return leg and "rt" with one; orderLevel is "1" whenever
        // insurance costs anything other than 0.
        order.setOrdertype(secondRoute2 == null ? "ow" : "rt");
        order.setOrderLevel(baoxian == 0 ? "0" : "1");
        order.setOrderFrom(3);
        order.setLinkAddress(itemAddress.getVisibility() == View.VISIBLE ? itemAddress.getContent().trim() : "");
        order.setLinkName(itemContact.getContent().trim());
        order.setLinkEmail(contactEmail);
        order.setLinkPhone(itemPhone.getContent().trim());
        order.setSend(isSendPhoneMsg);
        order.setSendEmail(isSendEmailMsg);
        order.setShenqingno(itemApplyNo.getContent().trim());
        order.setPayType(payType);
        order.setTotalprice(totalPrice);
        order.setBookUserId(user.getId());
        order.setBookUserName(user.getName());
        // The order counts as a breach when any of its legs is flagged. The breach text is sent
        // only in that case, and a null or empty text becomes "".
        boolean weiFlag;
        if (secondRoute2 == null) {
            weiFlag = singleWei;
        } else {
            if (singleWei || wangfanWei) {
                weiFlag = true;
            } else
                weiFlag = false;
        }
        order.setBookpolicy(weiFlag ? (TextUtils.isEmpty(weiDescrible) ? "" : weiDescrible) : "");
        order.setWeibeiflag(weiFlag ? 1 : 0);
        order.setTickettype(0);
        // Users and routes are rebuilt here, so they carry the breach flags and fares that are
        // current at submission.
        order.setUsers(getUsers());
        order.setRoutes(getRoute());
        // The approval id is sent only when approval levels were passed in.
        order.setApproveid((albs == null || albs.size() <= 0) ? "" : String.valueOf(approveId));
        if (!TextUtils.isEmpty(itemReason.getContent().trim())) {
            order.setChailvitem(itemReason.getContent().trim());
        } else {
            order.setChailvitem("");
        }
        if (!TextUtils.isEmpty(itemWeiReason.getContent().trim())) {
            order.setWbreason(itemWeiReason.getContent().trim());
        } else {
            order.setWbreason("");
        }

        String jsonString = AppUtils.getJson(order);
        getPresenter().getPlaneCreateOrder(context, jsonString);
    }

    /**
     * Nothing is loaded here; the screen works only from the Intent, preferences and presenter
     * callbacks.
     */
    @Override
    protected void getData() {
    }

    /**
     * Layout resource for this confirmation screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_plane_info_confirm;
    }
}
