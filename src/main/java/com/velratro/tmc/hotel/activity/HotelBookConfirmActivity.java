/*
 * Shows a read-only summary of a hotel booking built on earlier screens, then either submits it or
 * sends the user on to a guarantee step. initData copies every value out of the launching Intent
 * into fields, and initView, setCardInfo and setApprovePsgs read only those fields, so the Intent
 * must be unpacked before any view is filled. onClick handles three targets: the location icon
 * opens HotelMapActivity, the price bar opens a fee dialog, and the submit button routes by
 * guarantee, platform and payment type. The create-order request is tagged so onDestroy can cancel
 * it, and every result the observer reports opens HotelCreateStatueActivity with a status and
 * message.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.newModel.BookModel;
import com.velratro.tmc.hotel.adapter.HotelConfirmPersionStateAdapter;
import com.velratro.tmc.hotel.adapter.HotelConfirmPsgAdapter;
import com.velratro.tmc.hotel.bean.HotelCreateParamBean;
import com.velratro.tmc.hotel.bean.HotelCreateResponseBean;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.hotel.bean.HotelNewBookInitBean;
import com.velratro.tmc.hotel.bean.newbean.HotelDetailDTO;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.train.bean.SelectionBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyExpandableListView;
import com.velratro.tmc.views.MyPickerView;
import com.velratro.tmc.views.TitleView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener; onClick dispatches on view id for the location icon, the
 * submit button and the bottom price bar.
 */
public class HotelBookConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.hotel_order_detail_title)
    TitleView titleView;
    @BindView(R.id.hotel_book_name)
    TextView hotel_name;//酒店名称
    @BindView(R.id.hotel_order_detail_button1)
    TextView button1_tv;//提交按钮
    @BindView(R.id.hotel_book_location)
    ImageView ivLocation;//地理位置
    @BindView(R.id.hotel_book_mark)
    TextView mark;//协议价
    @BindView(R.id.hotel_confirm_send)
    ItemView itemSendMesg;//发送短信or邮箱
    @BindView(R.id.hotel_order_detail_scrollview)
    ScrollView scrollView;
    @BindView(R.id.hotel_order_detail_click_pricedetail)
    LinearLayout llBottomPrice;//底部价格信息
    @BindView(R.id.hotel_book_roominfo)
    TextView room_info;//房间信息
    @BindView(R.id.hotel_book_date)
    TextView book_date;//时间
    @BindView(R.id.hotel_book_rooms)
    LinearLayout llRooms;//房间N 入住人

    @BindView(R.id.hotel_order_detail_contact)
    ItemView contact_item;
    @BindView(R.id.hotel_order_detail_tel)
    ItemView tel_item;
    @BindView(R.id.hotel_order_detail_email)
    ItemView email_item;

    @BindView(R.id.hotel_order_detail_applyNo)
    ItemView applyNo_iv;//单号
    @BindView(R.id.hotel_order_detail_weiReason)
    ItemView weiReason_iv;//违反原因
    @BindView(R.id.hotel_order_detail_reason)
    ItemView reason_iv;//出差案由
    @BindView(R.id.hotel_order_detail_time_keep)
    ItemView timeKeep;//保留时间
    @BindView(R.id.hotel_order_detail_psg_lv)
    MyExpandableListView psgs_lv;
    @BindView(R.id.hotel_confirm_over_item)
    ItemView over_item;//超标项

    @BindView(R.id.hotel_order_detail_approveStatus_ll)
    View approveStatus_vg;
    @BindView(R.id.hotel_approve_order_detail_lv)
    MyExpandableListView expandableListView;
    @BindView(R.id.hotel_info_confirm_approve_name)
    TextView tvApprovename;

    @BindView(R.id.hotel_order_detail_price_name)
    TextView price_name;
    @BindView(R.id.hotel_order_detail_price_pay)
    TextView price_pay;
    @BindView(R.id.hotel_order_detail_guarantee_price_ll)
    View guarantee_ll;
    @BindView(R.id.hotel_order_detail_price_guarantee)
    TextView price_guarantee;


    @BindView(R.id.chailv_info_tv)
    TextView tvChailvDesc;
    @BindView(R.id.chailv_shandow_iv)
    ImageView ivChailvShandow;


    /**
     * Supplies the hotel name for the card at the top; it is read only in setCardInfo.
     */
    private HotelDetailDTO initDetailBean;//初始化接口bean
    /**
     * Its getDetail() provides the coordinates, name and address forwarded to the map screen; when
     * it is null, tapping the location icon does nothing.
     */
    private HotelNewBookInitBean locationBean;//坐标
    /**
     * Supplies the room name, passenger list, approval requests, token and signature used on this
     * screen, and is forwarded whole to the guarantee screen.
     */
    private HotelNewBookConfirmBean confirmBean;
    /**
     * Its payment type decides the price label, the submit button text, the click route and the
     * selfPay flag for the fee dialog.
     */
    private BookModel initBookBean;

    private HotelConfirmPersionStateAdapter approveAdapter;
    private HotelConfirmPsgAdapter psgAdapter;

    private String checkIn, checkOut;
    private List<UserBean> psgLists;
    /**
     * Each value comes straight from an Intent extra and is null when the extra is absent; most of
     * them only decide whether a matching row is shown or hidden.
     */
    private String applyNo, keepTime, costName, projectName, chuchaiReason, weiReason, contact, phone, guaranteePrice, prepayPrice, overItem, keepAllTime, platform;
    /**
     * All four default to false when the sender omits the extra.
     */
    private boolean isNeedGuarantee, isXieyi, isSendPhoneMsg, isSendEmailMsg;

    private String email;

    /**
     * 费用明细
     */
    private double totalRatePrice;//房费
    private double fuwuPrice;//服务费
    /**
     * Used both as the multiplier for the room rate in showPriceDialog and as the cap on room rows
     * in getList; the default of 0 gives no rows and a room fee of 0.
     */
    private int mRoomNum;//总房间数
    private int nights;//住几晚
    /**
     * Passed to the fee dialog only when isNeedGuarantee is true; otherwise 0 is passed instead.
     */
    private double mGuaranteePrices;//总担保


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_book_confirm;
    }

    @Override
    protected void initData() {
        // Fills the @BindView fields; any method that touches a bound view relies on this having
        // run first.
        ButterKnife.bind(this);
        // Keys here must match those the sending screen uses. A missing string extra reads as
        // null, a missing number as 0 and a missing boolean as false.
        Intent i = getIntent();
        initDetailBean = (HotelDetailDTO) i.getSerializableExtra("hotelDetailDTO");
        initBookBean = (BookModel) i.getSerializableExtra("hotelBookModel");
        checkIn = i.getStringExtra("checkIn");
        checkOut = i.getStringExtra("checkOut");
        // Unchecked cast; the list's element type is not checked at runtime, so the sender must
        // put UserBean items.
        psgLists = (List<UserBean>) i.getSerializableExtra("psgLists");
        applyNo = i.getStringExtra("applyNo");
        keepTime = i.getStringExtra("keepTime");
        costName = i.getStringExtra("costName");
        projectName = i.getStringExtra("projectName");
        chuchaiReason = i.getStringExtra("chuchaiReason");
        weiReason = i.getStringExtra("weiReason");
        contact = i.getStringExtra("contact");
        // The contact phone is stored under the key "tel".
        phone = i.getStringExtra("tel");
        isNeedGuarantee = i.getBooleanExtra("isNeedGuarantee", false);
        guaranteePrice = i.getStringExtra("guaranteePrice");
        prepayPrice = i.getStringExtra("prepayPrice");
        isXieyi = i.getBooleanExtra("isXieyi", false);
        locationBean = (HotelNewBookInitBean) i.getSerializableExtra("locationParam");
        // Treated as a per-room amount, since showPriceDialog multiplies it by mRoomNum.
        totalRatePrice = i.getDoubleExtra("totalRatePrice", 0);
        fuwuPrice = i.getDoubleExtra("fuwuPrice", 0);
        mRoomNum = i.getIntExtra("mRoomNum", 0);
        nights = i.getIntExtra("nights", 0);
        mGuaranteePrices = i.getDoubleExtra("mGuaranteePrices", 0);
        confirmBean = (HotelNewBookConfirmBean) i.getSerializableExtra("confirmBean");
        overItem = i.getStringExtra("overItem");
        keepAllTime = i.getStringExtra("keepAllTime");
        platform = i.getStringExtra("platform");
        isSendPhoneMsg = i.getBooleanExtra("sendPhone", false);
        isSendEmailMsg = i.getBooleanExtra("sendEmail", false);
        email = i.getStringExtra("email");

    }

    @Override
    protected void initView() {
        // Fills the hotel card first, then the optional rows below are shown or hidden one by one.
        setCardInfo();
        // Each optional row follows the same rule: it is shown with its value when the string is
        // non-empty and hidden when it is null or empty.
        if (!TextUtils.isEmpty(keepAllTime)) {
            timeKeep.setContent(keepAllTime);
            timeKeep.setVisibility(View.VISIBLE);
        } else {
            timeKeep.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(applyNo)) {
            applyNo_iv.setContent(applyNo);
            applyNo_iv.setVisibility(View.VISIBLE);
        } else {
            applyNo_iv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(chuchaiReason)) {
            reason_iv.setContent(chuchaiReason);
            reason_iv.setVisibility(View.VISIBLE);
        } else {
            reason_iv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(overItem)) {
            over_item.setContent(overItem);
            over_item.setVisibility(View.VISIBLE);
        } else {
            over_item.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(weiReason)) {
            weiReason_iv.setContent(weiReason);
            weiReason_iv.setVisibility(View.VISIBLE);
        } else {
            weiReason_iv.setVisibility(View.GONE);
        }
        // The travel-policy header and its shadow are hidden only when all four policy values are
        // empty; one non-empty value is enough to show them.
        if (TextUtils.isEmpty(applyNo) && TextUtils.isEmpty(chuchaiReason) && TextUtils.isEmpty(overItem) && TextUtils.isEmpty(weiReason)) {
            tvChailvDesc.setVisibility(View.GONE);
            ivChailvShandow.setVisibility(View.GONE);
        } else {
            tvChailvDesc.setVisibility(View.VISIBLE);
            ivChailvShandow.setVisibility(View.VISIBLE);
        }
        // Builds the approval section between the policy rows and the contact rows.
        setApprovePsgs();
        if (!TextUtils.isEmpty(contact)) {
            contact_item.setContent(contact);
            contact_item.setVisibility(View.VISIBLE);
        } else {
            contact_item.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(phone)) {
            tel_item.setContent(phone);
            tel_item.setVisibility(View.VISIBLE);
        } else {
            tel_item.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(email)) {
            email_item.setContent(email);
            email_item.setVisibility(View.VISIBLE);
        } else {
            email_item.setVisibility(View.GONE);
        }


        // Picks the label from the two flags: both gives SMS and email, one gives just that
        // channel, and neither gives an empty string.
        if (isSendPhoneMsg && isSendEmailMsg) {
            itemSendMesg.setContent("短信和邮箱");
        } else {
            if (isSendPhoneMsg && !isSendEmailMsg) {
                itemSendMesg.setContent("短信");
            } else {
                if (!isSendPhoneMsg && isSendEmailMsg) {
                    itemSendMesg.setContent("邮箱");
                } else {
                    itemSendMesg.setContent("");
                }
            }
        }


        // With neither flag set the row is hidden, so the empty label from the branch above is
        // never seen.
        if (isSendPhoneMsg || isSendEmailMsg) {
            itemSendMesg.setVisibility(View.VISIBLE);
        } else {
            itemSendMesg.setVisibility(View.GONE);
        }

        // The guarantee amount is always written, but its row is visible only when a guarantee is
        // required.
        price_guarantee.setText(guaranteePrice);
        guarantee_ll.setVisibility(isNeedGuarantee ? View.VISIBLE : View.GONE);
        // Only the exact value "Prepay" shows the online-prepay label; any other value, including
        // null, shows pay-at-hotel.
        if ("Prepay".equals(initBookBean.getPaymentType()))
            price_name.setText("在线预付");
        else price_name.setText("到店付款");
        price_pay.setText(prepayPrice);

        // The same three-part test is repeated in onClick, so the label and the action stay in
        // step only if both are changed together. Example: guarantee needed, platform "elong"
        // (matched ignoring case) and payment "SelfPay" (exact match) gives the guarantee button;
        // any one of them failing gives submit order.
        if (isNeedGuarantee && "ELONG".equalsIgnoreCase(platform) && "SelfPay".equals(initBookBean.getPaymentType()))
            button1_tv.setText("去担保");
        else
            button1_tv.setText("提交订单");
        // This is the only place psgAdapter is created; the passenger expand listener reads it,
        // and groups can only be expanded once an adapter is set.
        if (confirmBean != null && confirmBean.getBookModel() != null) {
            psgAdapter = new HotelConfirmPsgAdapter(context, confirmBean.getBookModel().getCustomersModel());
            psgs_lv.setAdapter(psgAdapter);
        }
    }

    /**
     * Returns early, leaving the card blank, when either the hotel detail or the booking model is
     * missing.
     */
    private void setCardInfo() {
        if (initDetailBean == null || initBookBean == null)
            return;
        hotel_name.setText(initDetailBean.getNameCn());
        if (isXieyi) mark.setVisibility(View.VISIBLE);
        else mark.setVisibility(View.GONE);
        // Joins room name, rate plan name and the readable payment type with "|".
        room_info.setText(confirmBean.getRoom().getRname() + "|" + initBookBean.getPlanName() + "|" + AppUtils.getPaymentType(initBookBean.getPaymentType()));
        // substring(5) drops the leading year and dash, and the remaining dash becomes 月, so a
        // "yyyy-MM-dd" value shows as MM月dd日. The night count comes from TimeUtils.compareDay, not
        // from the nights extra.
        if (!TextUtils.isEmpty(checkIn) && !TextUtils.isEmpty(checkOut))
            book_date.setText(checkIn.substring(5).replace("-", "月") + "日-" + checkOut.substring(5).replace("-", "月") + "日  共" + TimeUtils.compareDay(checkIn, checkOut) + "晚");
        // Adds one plain TextView per room row produced by getList.
        for (MyPickerView.Selection room : getList()) {
            TextView row = new TextView(this);
            row.setText(room.getName());
            llRooms.addView(row);
        }
    }

    /**
     * Hides the whole approval block when the booking model has no approval requests, or an empty
     * list of them.
     */
    private void setApprovePsgs() {
        if (confirmBean.getBookModel() == null || confirmBean.getBookModel().getApprovedReqs() == null || confirmBean.getBookModel().getApprovedReqs().size() <= 0) {
            approveStatus_vg.setVisibility(View.GONE);
            return;
        }
        // The heading shows the approval rule name from the booking model.
        tvApprovename.setText("审批级别 - " + confirmBean.getBookModel().getAppRuleName());
        // MUtils regroups the approval requests into the structure the expandable adapter
        // displays.
        approveAdapter = new HotelConfirmPersionStateAdapter(this, MUtils.getHotelConfirmApproveMapUtils(confirmBean.getBookModel().getApprovedReqs()));
        expandableListView.setAdapter(approveAdapter);
        // Opens the first group by default, then scrolls back to the top, since filling the lists
        // can leave the ScrollView moved down.
        expandableListView.expandGroup(0);
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void setViews() { }

    @Override
    protected void initListener() {
        llBottomPrice.setOnClickListener(this);
        button1_tv.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        // The flag tells the shared listener which adapter's group count to use: true for
        // passengers, false for approvals.
        setExpandableListView(psgs_lv, true);
        setExpandableListView(expandableListView, false);
    }

    /**
     * Makes each list behave as an accordion: expanding one group collapses every other group in
     * the same list.
     */
    private void setExpandableListView(final MyExpandableListView expandableListView, final boolean isFromPsg) {
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (isFromPsg) {
                    for (int i = 0; i < psgAdapter.getGroupCount(); i++) {
                        if (groupPosition != i) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                } else {
                    for (int i = 0; i < approveAdapter.getGroupCount(); i++) {
                        if (groupPosition != i) {
                            expandableListView.collapseGroup(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Coordinates are sent as strings inside a Bundle under the key "bundle", together
            // with the hotel name and address.
            case R.id.hotel_book_location:
                if (locationBean != null) {
                    //查看地图信息
                    Intent i = new Intent(HotelBookConfirmActivity.this, HotelMapActivity.class);
                    Bundle b = new Bundle();
                    b.putString("lat", String.valueOf(locationBean.getDetail().getLatitude()));
                    b.putString("lng", String.valueOf(locationBean.getDetail().getLongitude()));
                    b.putString("name", locationBean.getDetail().getNameCn());
                    b.putString("addr", locationBean.getDetail().getAddressCn());
                    i.putExtra("bundle", b);
                    startActivity(i);
                }
                break;
            case R.id.hotel_order_detail_button1:
                // The action runs only when AppUtils.checkFastClick returns true.
                if(AppUtils.checkFastClick()){
                    // A guarantee-required self-pay booking on the ELONG platform goes to the
                    // guarantee screen with the confirm bean; every other booking is submitted
                    // directly from here.
                    if (isNeedGuarantee && "ELONG".equalsIgnoreCase(platform) && "SelfPay".equals(initBookBean.getPaymentType())) {
                        Intent intent = new Intent(this, HotelGuarantee2Activity.class);
                        intent.putExtra("confirmBean", confirmBean);
                        startActivity(intent);
                    } else {
                        getorderSubmit();
                    }
                }
                break;
            case R.id.hotel_order_detail_click_pricedetail:
                showPriceDialog();
                break;

        }
    }

    /**
     * Room fee is the per-room rate times the room count, e.g. 300 × 2 rooms = 600. The guarantee
     * total and the "1"/"0" flag depend on isNeedGuarantee, and selfPay is true only for the exact
     * value "SelfPay".
     */
    private void showPriceDialog() {
        boolean selfPay = initBookBean.getPaymentType().equals("SelfPay");
        DialogUtil.showHotelPriceDialog(this, selfPay, totalRatePrice * mRoomNum,
                isNeedGuarantee ? mGuaranteePrices : 0, isNeedGuarantee ? "1" : "0", fuwuPrice, mRoomNum, nights);
    }


    /**
     * Pairs the i-th passenger with the i-th room. The row count is the smaller of mRoomNum and
     * the passenger count, e.g. 3 rooms and 2 passengers give "房间1 …" and "房间2 …"; a null list
     * gives no rows.
     */
    private List<? extends MyPickerView.Selection> getList() {
        List<SelectionBean> select = new ArrayList<>();
        if (psgLists != null) {
            for (int i = 0; i < Math.min(mRoomNum, psgLists.size()); i++) {
                select.add(new SelectionBean("房间" + (i + 1) + "      " + psgLists.get(i).getName()));
            }
        }
        return select;
    }

    /**
     * Does nothing when confirmBean is null. Otherwise it builds the create request from the
     * confirm token, the stored card number, the current user id and the booking signature.
     */
    private void getorderSubmit() {
        if(confirmBean != null){
            MobclickAgent.onEvent(context, "hotel_place_order");
            // The current user is read from SpUtil storage; its id becomes the createBy value.
            UserBean user = SpUtil.getObject(context, UserBean.class);
            HotelCreateParamBean createParamBean = new HotelCreateParamBean();
            createParamBean.setVelratro_token(confirmBean.getVelratro_token());
            HotelCreateParamBean.BookBean bookBean = new HotelCreateParamBean.BookBean();
            // The customer number comes from SPUtils under "cardnum", falling back to an empty
            // string.
            bookBean.setCustomerNo((String) SPUtils.get(context, "cardnum", ""));
            bookBean.setCreateBy("" + user.getId());
            bookBean.setSignature(confirmBean.getBookModel().getSignature());
            createParamBean.setBook(bookBean);
            // The JSON string is both sent and signed by CommonRequestParams.getSign, so it must
            // not change between signing and sending.
            String param = AppUtils.getJson(createParamBean);
            // The tag "hotelNewBookSubmit" is the same one onDestroy cancels.
            RxRetrofitManager.getInstance().setTag("hotelNewBookSubmit").getApiService()
                    .getNewHotelBookCreate(param, "xinglvand", CommonRequestParams.getSign(param))
                    .compose(RxTransformer.<BaseResponseBean<HotelCreateResponseBean>>transformer())
                    .subscribe(new RxObserver<BaseResponseBean<HotelCreateResponseBean>>(context, false) {
                        @Override
                        public void onSuccess(BaseResponseBean<HotelCreateResponseBean> model) {
                            HotelCreateResponseBean actualData = model.getData();
                            // A successful response with no data opens nothing, and the user stays
                            // on this screen.
                            if (actualData != null) {
                                MobclickAgent.onEvent(context, "hotel_success_order");
                                Intent intent = new Intent(HotelBookConfirmActivity.this, HotelCreateStatueActivity.class);
                                intent.putExtra("createResponseBean", actualData);
                                intent.putExtra("status", model.getStatus());
                                intent.putExtra("message", model.getMsg());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailed(BaseResponseBean<HotelCreateResponseBean> model) {
                            // A server-reported failure passes the server's own status and message
                            // on to the result screen.
                            Intent intent1 = new Intent(HotelBookConfirmActivity.this, HotelCreateStatueActivity.class);
                            intent1.putExtra("status", model.getStatus());
                            intent1.putExtra("message", model.getMsg());
                            startActivity(intent1);
                        }

                        @Override
                        public void onErrors(@NonNull Throwable e) {
                            Intent intent1 = new Intent(HotelBookConfirmActivity.this, HotelCreateStatueActivity.class);
                            // Transport or parsing errors carry a fixed status of 500 and a fixed
                            // failure message, since there is no server response to report.
                            intent1.putExtra("status", 500);
                            intent1.putExtra("message", "订单创建失败");
                            startActivity(intent1);
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any create request still in flight under this screen's tag, so no callback
        // starts an activity after the screen is gone.
        ApiCancleManager.getInstance().cancel("hotelNewBookSubmit");
    }
}
