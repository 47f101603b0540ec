/*
 * Collects a credit card guarantee for an existing hotel order and submits it through three
 * chained requests. A commit click runs gatherData, which validates the card number, holder name,
 * ID number and MM/yy expiry, then posts the card number to getNewHotelCreditcard. A valid card,
 * with a CVV entered when the response asks for one, leads to getorderSubmit, which fetches the
 * order's booking signature, and then to doPay, which sends the card and signature to
 * doHotelOrderPay. On success the screen reopens HotelOrderDetailActivity for the same order
 * number and finishes. gatherData copies the form values into fields that doPay reads later, so
 * doPay depends on that earlier step.
 */
package com.velratro.tmc.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.newModel.CreditCardReq;
import com.velratro.tmc.hotel.bean.HotelCardVerifyBean;
import com.velratro.tmc.hotel.bean.HotelNewBookConfirmBean;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderDoPayResult;
import com.velratro.tmc.hotel.bean.newbean.HotelOrderPayResult;
import com.velratro.tmc.net.RxObserver;
import com.velratro.tmc.net.RxRetrofitManager;
import com.velratro.tmc.net.RxTransformer;
import com.velratro.tmc.net.bean.Request;
import com.velratro.tmc.net.cancle.ApiCancleManager;
import com.velratro.tmc.train.bean.SelectionBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.CommonRequestParams;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class HotelOrderDetailGuaranteeActivity extends BaseActivity {

    @BindView(R.id.guarantee2_card_number)
    ItemView card_num;
    @BindView(R.id.guarantee2_id_tv)
    TextView id_type;
    @BindView(R.id.guarantee2_name)
    ItemView name;
    @BindView(R.id.guarantee2_id_num)
    TextView id_num;
    @BindView(R.id.guarantee2_valid_date)
    ItemView valid_date;
    @BindView(R.id.guarantee2_cvv)
    ItemView cvv;
    @BindView(R.id.guarantee2_cvv_rl)
    View cvv_rl;
    // card expiry as MM/yy
    private static String PATTERN = "^((0[1-9]|1[0-2])/(\\d{2}))$";


    private HotelNewBookConfirmBean confirmBean;
    /**
     * Filled from the getHotelOrderPay response and sent back unchanged in the doHotelOrderPay
     * request.
     */
    private String signature;//预定参数
    private String orderNo;
    /**
     * Snapshots of the form taken by gatherData. doPay builds the card request from these fields
     * rather than from the views, except for the CVV, which it reads directly.
     */
    private String cardNum, cardName, idNum, cardValidDate;
    /**
     * Server code of the chosen document type. This default, like mCardTypePosition's default of
     * 0, matches index 0 of the picker list, so a picker the user never touches still selects the
     * identity card entry.
     */
    private String idType = "IdentityCard";
    private int mCardTypePosition;
    private List<SelectionBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_guarantee2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // orderNo is echoed in every request below and in the intent that returns to the detail
        // screen; getStringExtra leaves it null when the extra is missing.
        confirmBean = (HotelNewBookConfirmBean) intent.getSerializableExtra("confirmBean");
        orderNo = intent.getStringExtra("orderNo");
        list = getList();
    }

    /**
     * Each entry pairs a display label with the code that getExtra returns for the server. Picker
     * positions index into this list, so its order must stay in line with the defaults on idType
     * and mCardTypePosition.
     */
    private List<SelectionBean> getList() {
        List<SelectionBean> list = new ArrayList<>();
        SelectionBean idCard = new SelectionBean("身份证", "IdentityCard");
        SelectionBean passport = new SelectionBean("护照", "Passport");
        SelectionBean other = new SelectionBean("其他", "Other");
        list.add(idCard);
        list.add(passport);
        list.add(other);
        return list;
    }

    @Override
    protected void setViews() {


    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.guarantee2_commit, R.id.guarantee2_id_tv, R.id.guarantee2_valid_wenhao, R.id.guarantee2_valid_wenhao2})
    void onCommit(View view) {
        switch (view.getId()) {
            case R.id.guarantee2_commit:

                // gatherData runs only when AppUtils.checkFastClick returns true.
                if (AppUtils.checkFastClick()) {
                    gatherData();
                }
                break;
            case R.id.guarantee2_id_tv:

                // The picker opens at the last chosen position. A single-choice confirmation
                // stores the position, the server code and the label; the multi-choice callback
                // does nothing.
                DialogUtil.showExpandablePickDialog(this, "证件类型", mCardTypePosition, list, new MyPickerView.OnPickerViewSure() {
                    @Override
                    public void onSingleSureClick(int position) {
                        mCardTypePosition = position;
                        idType = list.get(position).getExtra();
                        id_type.setText(list.get(position).getName());
                    }

                    @Override
                    public void onMultiSureClick(List<Integer> positionList) {

                    }
                });
                break;
            case R.id.guarantee2_valid_wenhao:
                MUtils.jumpToPage(HotelOrderDetailGuaranteeActivity.this, HotelCreditCardActivity.class, -1);
                break;
            case R.id.guarantee2_valid_wenhao2:
                Intent intent = new Intent(HotelOrderDetailGuaranteeActivity.this, HotelCreditCardActivity.class);
                intent.putExtra("isCvv", true);
                startActivity(intent);
                break;
        }
    }


    /**
     * Validation stops at the first failure and shows a toast. The checks run in this order: card
     * number, holder name, ID number, ID format (only for IdentityCard), expiry present, expiry
     * format. For example, the expiry "13/27" fails PATTERN because the month must be 01 to 12.
     */
    private void gatherData() {
        cardNum = card_num.getContent().trim();
        cardName = name.getContent().trim();
        idNum = id_num.getText().toString().trim();
        cardValidDate = valid_date.getContent().trim();

        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.showTextToast("信用卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardName)) {
            ToastUtils.showTextToast("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            ToastUtils.showTextToast("请输入证件号码");
            return;
        }
        if (idType.equals("IdentityCard")) {
            // REGEX_ID_CARD accepts either 15 digits or 17 digits followed by a digit or X/x;
            // passport and other types skip this check.
            if (!Pattern.matches(REGEX_ID_CARD, idNum)) {
                ToastUtils.showTextToast("请输入合理的证件号码");
                return;
            }
        }
        if (TextUtils.isEmpty(cardValidDate)) {
            ToastUtils.showTextToast("请输入卡有效期");
            return;
        }
        if (!Pattern.matches(PATTERN, valid_date.getContent().trim())) {
            ToastUtils.showTextToast("请输入正确的有效期");
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("card", cardNum);
        // customerNo comes from shared preferences under the key cardnum and defaults to an empty
        // string.
        maps.put("customerNo", (String) SPUtils.get(HotelOrderDetailGuaranteeActivity.this.context, "cardnum", ""));
        final String json = AppUtils.dataToJson(maps);

        RxRetrofitManager.getInstance().setTag("getNewHotelCreditcard")
                .getApiService().getNewHotelCreditcard(json, "YOUR_APP_KEY",
                CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelCardVerifyBean>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelCardVerifyBean> baseResponseBean) {
                        HotelCardVerifyBean bean = baseResponseBean.getData();
                        if (bean != null) {
                            // A null data object or a card the server marks invalid ends the flow.
                            // When a CVV is required, the hidden CVV row is shown and the order is
                            // submitted only if a CVV is already filled in. Otherwise a toast
                            // appears and the user must tap commit again, which verifies the card
                            // once more.
                            boolean isUseful = baseResponseBean.getData().isValid();
                            boolean isShow = baseResponseBean.getData().isCvv();
                            if (!isUseful) {
                                ToastUtils.showTextToast("请输入可用的信用卡卡号");
                                return;
                            } else {
                                if (isShow) {
                                    cvv_rl.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(cvv.getContent().trim())) {
                                        getorderSubmit();
                                    } else
                                        ToastUtils.showTextToast("请输入CVV码");
                                    return;
                                } else {
                                    getorderSubmit();
                                }
                            }

                        }
                    }
                });


    }

    /**
     * Splits an MM/yy string into month and year; for example, "07/28" gives ["07", "28"]. It
     * returns null for an empty date, and doPay calls it only after gatherData has checked the
     * format.
     */
    private String[] getYearAndMonth(String date) {
        if (!TextUtils.isEmpty(date)) {
            return date.split("/");
        }
        return null;
    }

    public void getorderSubmit() {
        String json = AppUtils.getJson(new Request.Builder()
                .setOrderNo(orderNo)
                .build());
        RxRetrofitManager.getInstance().setTag("getHotelOrderPay")
                .getApiService().getHotelOrderPay(json, "YOUR_APP_KEY", CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelOrderPayResult>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelOrderPayResult> baseResponseBean) {
                        // Each check passes its null test and message to Utils.handlefilter. The
                        // next check, and finally the signature copy and doPay, run only when that
                        // call returns true, so all three levels of the response are tested in
                        // turn before use.
                        if (Utils.handlefilter(baseResponseBean.getData() == null, "获取参数失败，请退回上一页面重新尝试！"))
                            if (Utils.handlefilter(baseResponseBean.getData().getBookModel() == null, "获取参数失败，请退回上一页面重新尝试！"))
                                if (Utils.handlefilter(baseResponseBean.getData().getBookModel().getSignature() == null, "获取参数失败，请退回上一页面重新尝试！")) {
                                    signature = baseResponseBean.getData().getBookModel().getSignature();
                                    doPay();
                                }
                    }
                });
    }

    private void doPay() {
        UserBean user = SpUtil.getObject(context, UserBean.class);
        CreditCardReq addCreditCardReq = new CreditCardReq();
        addCreditCardReq.setNumber(cardNum);
        addCreditCardReq.setCvv(cvv.getContent().trim());
        // The two-digit year is widened by prefixing 20, so "07/28" becomes year "2028" and month
        // "07".
        addCreditCardReq.setExpirationYear("20" + getYearAndMonth(cardValidDate)[1]);
        addCreditCardReq.setExpirationMonth(getYearAndMonth(cardValidDate)[0]);
        addCreditCardReq.setHolderName(cardName);

        addCreditCardReq.setIdNo(idNum);
        addCreditCardReq.setIdType(idType);
        String json = AppUtils.getJson(
                new Request.Builder()
                        .setSignature(signature)
                        .setOrderNo(orderNo)
                        .setCreateBy(String.valueOf(user != null ? user.getId() : 0))
                        .setCustomerNo((String) SPUtils.get(HotelOrderDetailGuaranteeActivity.this.context, "cardnum", ""))
                        .setCreditCard(addCreditCardReq)
                        .build());
        RxRetrofitManager.getInstance().setTag("doHotelOrderPay")
                .getApiService().doHotelOrderPay(json, "YOUR_APP_KEY", CommonRequestParams.getSign(json))
                .compose(RxTransformer.transformer())
                .subscribe(new RxObserver<BaseResponseBean<HotelOrderDoPayResult>>(context, false) {
                    @Override
                    public void onSuccess(BaseResponseBean<HotelOrderDoPayResult> baseResponseBean) {
                        if (Utils.handlefilter(baseResponseBean.getData() == null, "获取参数失败，请退回上一页面重新尝试！"))
                            if (Utils.handlefilter(baseResponseBean.getData().getData() == null, "获取参数失败，请退回上一页面重新尝试！")) {
                                // The screen returns to the order detail with the same orderNo and
                                // finishes only when both data levels pass the handlefilter
                                // checks.
                                Intent intent = new Intent();
                                intent.putExtra("orderNo", orderNo);
                                intent.setClass(HotelOrderDetailGuaranteeActivity.this.context, HotelOrderDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关掉下面担保前的订单详情
                                HotelOrderDetailGuaranteeActivity.this.context.startActivity(intent);
                                finish();
                            }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Requests are cancelled through ApiCancleManager before the base class teardown runs.
        ApiCancleManager.getInstance().cancelAll();
        super.onDestroy();
    }

    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";
}
