/*
 * Collects everything needed to book one train seat and forwards it to TrainInfoConfirmActivity.
 * The train and seat come from the launching intent, the passenger list starts with the cached
 * user, and every change to that list redraws the rows, recomputes the total and re-requests
 * approval levels and the policy. Insurance, policy and approval replies arrive asynchronously and
 * update shared fields (bxPrice, weiLists, albs, approvePosition) that next() reads when the user
 * continues. EventBus registration in initData is balanced in onDestroy.
 */
package com.velratro.tmc.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.common.OrderContactsListActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.model.TrainInfoModel;
import com.velratro.tmc.personalcenter.adapter.ChoseApproveLevelNewAdapter;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.TrainListBean;
import com.velratro.tmc.train.bean.TrainPolicyBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyExpandableListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 火车票填写订单：乘车人、联系人与通知方式、保险、选座、12306 账号、申请单号、出差事由、审批级别；下一步进入信息确认
 */
public class TrainBookActivity extends BaseActivity implements View.OnClickListener, ChoseApproveLevelNewAdapter.OnCheckedClickListener {
    /**
     * Set in initData from the intent; setViews, checkWei and total() all read them, so they must
     * be set first.
     */
    private TrainListBean.TrainsBean dBean;
    private TrainListBean.TrainsBean.SeatlistBean seat;
    private int seatPosition;
    private String trainDate;
    /**
     * Replaced wholesale by onActivityResult and edited in place by onEvent; showPsgs runs after
     * either to keep rows, total, approvals and policy in step.
     */
    private ArrayList<UserBean> psgs = new ArrayList<>();
    /**
     * Null until the approval request returns a non-empty JSON array; approvePosition only means
     * something while albs is non-null.
     */
    private ArrayList<ApproveLevelBean> albs;
    private int approvePosition;
    /**
     * Empty until the insurance or policy replies fill them; an empty weiLists means next()
     * requires no reason.
     */
    private String bxCode = "", bxName = "", weiLists = "";
    /**
     * 0 until the insurance reply arrives, so a checked box adds nothing to the total before then.
     */
    private double bxPrice;
    private LinearLayout llPsgs;
    private ItemView ivContact, ivPhone, ivEmail, ivSeat, ivAccount, ivPsw, ivApplyNo, ivReason, ivWeiReason;
    private CheckBox cbPhone, cbEmail, cbInsurance;
    private TextView tvTotal;
    private MyExpandableListView approveLv;

    @Override
    protected int getLayoutId() {
        return R.layout.train_activity_book;
    }

    @Override
    protected void initData() {
        // Requires a TrainsBean under dBean; seattypeposition defaults to 0, so the first seat in
        // getSeatlist() is used when the extra is missing.
        dBean = (TrainListBean.TrainsBean) getIntent().getSerializableExtra("dBean");
        seatPosition = getIntent().getIntExtra("seattypeposition", 0);
        seat = dBean.getSeatlist().get(seatPosition);
        trainDate = getIntent().getStringExtra("trainDate");
        // The cached logged-in user is the first passenger and, in setViews, the default contact.
        psgs.add(SpUtil.getObject(this, UserBean.class));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        llPsgs = (LinearLayout) findViewById(R.id.train_book_psg_ll);
        ivContact = (ItemView) findViewById(R.id.train_book_contact);
        ivPhone = (ItemView) findViewById(R.id.train_book_phone);
        ivEmail = (ItemView) findViewById(R.id.train_book_email);
        ivSeat = (ItemView) findViewById(R.id.train_book_seat);
        ivAccount = (ItemView) findViewById(R.id.train_book_account);
        ivPsw = (ItemView) findViewById(R.id.train_book_psw);
        ivApplyNo = (ItemView) findViewById(R.id.train_book_apply_no);
        ivReason = (ItemView) findViewById(R.id.train_book_reason);
        ivWeiReason = (ItemView) findViewById(R.id.train_book_wei_reason);
        cbPhone = (CheckBox) findViewById(R.id.train_book_send_phone);
        cbEmail = (CheckBox) findViewById(R.id.train_book_send_email);
        cbInsurance = (CheckBox) findViewById(R.id.train_book_insurance);
        tvTotal = (TextView) findViewById(R.id.train_book_total);
        approveLv = (MyExpandableListView) findViewById(R.id.train_book_approve_lv);
    }

    @Override
    protected void setViews() {
        ((TextView) findViewById(R.id.train_book_info)).setText(getString(R.string.train_detail_info, trainDate, dBean.getFromTime(),
                dBean.getFromStation(), dBean.getToTime(), dBean.getToStation(), dBean.getRunTime())
                + "\n" + dBean.getTrainNo() + "  " + seat.getSeatName() + "  ¥" + seat.getPrice());
        UserBean user = psgs.get(0);
        ivContact.setContent(user.getName());
        ivPhone.setContent(user.getMobile());
        ivEmail.setContent(user.getEmail());
        // Prefills the account and password fields from preferences, which next() writes back on
        // each continue; the default is the empty string.
        ivAccount.setContent((String) SPUtils.get(this, SPConstant.BINDING_12306_ACCOUNT, ""));
        ivPsw.setContent((String) SPUtils.get(this, SPConstant.BINDING_12306_PSW, ""));
        // Checks against the cached policy at once; getPolicy checks again with the server's
        // answer for the current passengers.
        checkWei(SpUtil.getObject(this, TrainPolicyBean.class));
        showPsgs();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.train_book_add_psg).setOnClickListener(this);
        findViewById(R.id.train_book_add_contact).setOnClickListener(this);
        findViewById(R.id.train_book_next).setOnClickListener(this);
        // Toggling insurance changes baoxian() and the percentage part of fuwufei(), so the total
        // is recomputed.
        cbInsurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvTotal.setText(getString(R.string.train_book_total, String.valueOf(total())));
            }
        });
    }

    @Override
    protected void getData() {
        RetrofitUtil.getTrainInsurance(this, "{}", null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Only a 200 reply whose data is a JSON object fills the insurance fields and
                // reveals the box; otherwise bxCode and bxName stay empty and bxPrice stays 0.
                if (code == 200 && bean.getData().startsWith("{")) {
                    JsonObject bx = new Gson().fromJson(bean.getData(), JsonObject.class);
                    bxCode = bx.get("code").getAsString();
                    bxName = bx.get("name").getAsString();
                    bxPrice = bx.get("price").getAsDouble();
                    cbInsurance.setText(getString(R.string.train_book_insurance, bxName, String.valueOf(bxPrice)));
                    cbInsurance.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return true;
            }
        });
    }

    /**
     * Rebuilds one row per passenger; tapping a row opens EditEmployeeInfoActivity for that
     * passenger with bookFlag set.
     */
    private void showPsgs() {
        llPsgs.removeAllViews();
        for (int i = 0; i < psgs.size(); i++) {
            final UserBean psg = psgs.get(i);
            TextView tv = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, llPsgs, false);
            tv.setText(psg.getName() + "  " + AppUtils.getCertTypeName(psg.getCerttype()) + " " + psg.getCertno());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, EditEmployeeInfoActivity.class).putExtra("bean", psg).putExtra("bookFlag", true));
                }
            });
            llPsgs.addView(tv);
        }
        // Recomputed and re-requested here because the total, approval levels and policy all
        // depend on the passenger set.
        tvTotal.setText(getString(R.string.train_book_total, String.valueOf(total())));
        getApproves();
        getPolicy();
    }

    // 乘车人的差标（与信息确认页一样），所选席别超标时须填违背原因
    private void getPolicy() {
        new TrainInfoModel().requestTrainPolicy(this, psgs, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (code == 200) {
                    // A reply that is not a JSON object passes null to checkWei, leaving the
                    // decision to MUtils with no policy.
                    checkWei(bean.getData().startsWith("{") ? new Gson().fromJson(bean.getData(), TrainPolicyBean.class) : null);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return true;
            }
        });
    }

    private void checkWei(TrainPolicyBean policy) {
        // MUtils.isSeatWei2 decides whether the seat breaks the policy; only then is weiLists
        // filled, keyed by the first character of the train number, e.g. "G" for "G101".
        boolean wei = MUtils.isSeatWei2(seat.getSeatType(), policy, dBean.getTrainNo());
        weiLists = wei ? MUtils.getWeibeiItemByTrainCode(dBean.getTrainNo().substring(0, 1), policy) : "";
        // If wei is true but MUtils returns an empty weiLists, the reason field shows yet next()
        // does not require it.
        ivWeiReason.setVisibility(wei ? View.VISIBLE : View.GONE);
    }

    /**
     * Two modes from the cached company settings: traintype "order" returns trainapp as is;
     * otherwise, when trainpertype is "1", trainper is a percentage of seat price plus insurance,
     * e.g. (100 + 20) × 5 / 100 = 6; any other setting gives 0.
     */
    private double fuwufei() {
        ComSettingBean.FuwufeiBean fee = SpUtil.getObject(this, ComSettingBean.class).getFuwufei();
        if ("order".equals(fee.getTraintype())) {
            return fee.getTrainapp();
        }
        return "1".equals(fee.getTrainpertype()) ? (seat.getPrice() + baoxian()) * Double.valueOf(fee.getTrainper()) / 100 : 0;
    }

    private double baoxian() {
        return cbInsurance.isChecked() ? bxPrice : 0;
    }

    /**
     * Per-passenger cost times passenger count, rounded to one decimal: seat 100, insurance 20,
     * fee 6 and two passengers give 126 × 2 = 252, and 252.04 would become round(2520.4) / 10 =
     * 252.0.
     */
    private double total() {
        return Math.round((seat.getPrice() + baoxian() + fuwufei()) * psgs.size() * 10) / 10.0;
    }

    // 乘车人的审批级别，默认第一个
    private void getApproves() {
        // Sends the first passenger's company id with parallel lists of every passenger's user id
        // and department id, in the same order as psgs.
        List<String> userids = new ArrayList<>();
        List<String> deptids = new ArrayList<>();
        for (UserBean psg : psgs) {
            userids.add(String.valueOf(psg.getId()));
            deptids.add(String.valueOf(psg.getDeptid()));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", String.valueOf(psgs.get(0).getCompanyid()));
        map.put("userids", userids);
        map.put("deptids", deptids);
        RetrofitUtil.approveChuChaiApply(this, AppUtils.getJson((Object) map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // A 200 reply whose data is a JSON array becomes the level list; anything else
                // sets albs to null and hides the title and list.
                albs = code == 200 && bean.getData().startsWith("[") ? new Gson().<ArrayList<ApproveLevelBean>>fromJson(bean.getData(),
                        new TypeToken<ArrayList<ApproveLevelBean>>() {
                        }.getType()) : null;
                boolean show = albs != null && albs.size() > 0;
                findViewById(R.id.train_book_approve_title).setVisibility(show ? View.VISIBLE : View.GONE);
                approveLv.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    // The first level is checked by default to match approvePosition 0, so next()
                    // carries a valid choice whenever levels exist.
                    approvePosition = 0;
                    albs.get(0).setCheck(true);
                    ChoseApproveLevelNewAdapter adapter = new ChoseApproveLevelNewAdapter(context, albs);
                    adapter.setOnCheckedClickListener(TrainBookActivity.this);
                    approveLv.setAdapter(adapter);
                }
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return true;
            }
        });
    }

    @Override
    public void onCheckedClick(int groupPosition) {
        // Single choice: every level is unchecked before the tapped one is checked, then the
        // adapter redraws.
        for (ApproveLevelBean level : albs) {
            level.setCheck(false);
        }
        albs.get(groupPosition).setCheck(true);
        approvePosition = groupPosition;
        ((ChoseApproveLevelNewAdapter) approveLv.getExpandableListAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_book_add_psg:
            case R.id.train_book_add_contact:
                Bundle bundle = new Bundle();
                bundle.putString("from", "train");
                // The passenger and contact pickers get the current list under different keys
                // (commonPsgsLists and commonPsgLists); both use request code 1.
                bundle.putSerializable(v.getId() == R.id.train_book_add_psg ? "commonPsgsLists" : "commonPsgLists", psgs);
                startActivityForResult(new Intent(this, v.getId() == R.id.train_book_add_psg ? PassengerListNewActivity.class
                        : OrderContactsListActivity.class).putExtra("bundle", bundle), 1);
                break;
            case R.id.train_book_next:
                next();
                break;
        }
    }

    private void next() {
        // Contact name and phone are required; values are trimmed first, so spaces alone fail.
        if (TextUtils.isEmpty(ivContact.getContent().trim()) || TextUtils.isEmpty(ivPhone.getContent().trim())) {
            ToastUtils.showTextToast(getString(R.string.train_book_need_contact));
            return;
        }
        // A reason is required only when checkWei produced a non-empty weiLists.
        if (!TextUtils.isEmpty(weiLists) && TextUtils.isEmpty(ivWeiReason.getContent().trim())) {
            ToastUtils.showTextToast(getString(R.string.train_book_need_wei_reason));
            return;
        }
        // Saving the account here lets setViews prefill it on the next booking.
        SPUtils.put(this, SPConstant.BINDING_12306_ACCOUNT, ivAccount.getContent().trim());
        SPUtils.put(this, SPConstant.BINDING_12306_PSW, ivPsw.getContent().trim());
        // Computed once and sent under both totalPrice and totalPrices, so both keys hold the same
        // value.
        String total = String.valueOf(total());
        Intent intent = new Intent(this, TrainInfoConfirmActivity.class);
        intent.putExtra("dBean", dBean);
        intent.putExtra("seattypeposition", seatPosition);
        intent.putExtra("trainDate", trainDate);
        intent.putExtra("psgList", psgs);
        intent.putExtra("seatInfos", ivSeat.getContent().trim());
        intent.putExtra("seatNum", ivSeat.getContent().trim());
        // Insurance text and code are sent only when the box is checked; baoxian is 0 otherwise.
        intent.putExtra("baoxianValue", cbInsurance.isChecked() ? cbInsurance.getText().toString() : "");
        intent.putExtra("bxCode", cbInsurance.isChecked() ? bxCode : "");
        intent.putExtra("baoxian", baoxian());
        intent.putExtra("applyNo", ivApplyNo.getContent().trim());
        intent.putExtra("applyReason", ivReason.getContent().trim());
        intent.putExtra("weiLists", weiLists);
        intent.putExtra("weiReason", ivWeiReason.getContent().trim());
        // albs may be null when no levels came back; approvePosition is sent as is.
        intent.putExtra("approveDatas", albs);
        intent.putExtra("approvePosition", approvePosition);
        intent.putExtra("contactName", ivContact.getContent().trim());
        intent.putExtra("contactPhone", ivPhone.getContent().trim());
        intent.putExtra("contactEmail", ivEmail.getContent().trim());
        intent.putExtra("sendPhoneMsg", cbPhone.isChecked());
        intent.putExtra("sendEamilMsg", cbEmail.isChecked());
        intent.putExtra("price", String.valueOf(seat.getPrice()));
        intent.putExtra("peisongFei", 0f);
        intent.putExtra("totalPrice", total);
        intent.putExtra("totalPrices", total);
        intent.putExtra("queryKey", getIntent().getStringExtra("queryKey"));
        intent.putExtra("accountName", ivAccount.getContent().trim());
        intent.putExtra("accountPwd", ivPsw.getContent().trim());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 reads the list under psgs, any other code under contactsLists; a missing
        // intent gives null.
        List<UserBean> chosen = data == null ? null : (List<UserBean>) data.getSerializableExtra(resultCode == 10 ? "psgs" : "contactsLists");
        // Only codes 10 and 43 with a non-empty list replace psgs, copied into a new ArrayList
        // before showPsgs redraws everything.
        if ((resultCode == 10 || resultCode == 43) && chosen != null && chosen.size() > 0) {
            psgs = new ArrayList<>(chosen);
            showPsgs();
        }
    }

    @Subscribe
    public void onEvent(OrderEmpEvent event) {
        for (int i = 0; i < psgs.size(); i++) {
            // Matches passengers by id as a string against the event's old info and replaces each
            // match before redrawing.
            if (String.valueOf(psgs.get(i).getId()).equals(event.getOldInfo())) {
                psgs.set(i, event.getInfo());
            }
        }
        showPsgs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
