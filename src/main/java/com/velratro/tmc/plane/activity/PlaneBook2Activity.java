/*
 * Collects what a flight order for one or two legs needs and forwards it to
 * PlaneInfoConfirmActivity. The routes come from the intent, and the UserBean stored by SpUtil is
 * both the first passenger and the default contact. Each time the passenger list changes, getData
 * requests approval levels and a policy. checkLeg then walks the legs in order, storing per-leg
 * flags, hourWei and weiTexts, which showWei turns into the itemWeiItem text and the visibility of
 * itemWeiReason. Passengers, contacts and cost centres return through onActivityResult and edited
 * passengers through onEvent. next() validates before packing every choice into extras.
 */
package com.velratro.tmc.plane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.CostCenterActivity;
import com.velratro.tmc.common.EditEmployeeInfoActivity;
import com.velratro.tmc.common.OrderContactsListActivity;
import com.velratro.tmc.common.PassengerListNewActivity;
import com.velratro.tmc.common.adapter.ApplyChoseListAdapter;
import com.velratro.tmc.common.adapter.PeisongAdapter;
import com.velratro.tmc.model.PlaneInfoModel;
import com.velratro.tmc.personalcenter.bean.OrderEmpEvent;
import com.velratro.tmc.plane.bean.ApplyNoBean;
import com.velratro.tmc.plane.bean.InsuranceBean;
import com.velratro.tmc.plane.bean.PeisongBean;
import com.velratro.tmc.plane.bean.PlaneNewPolicyBean;
import com.velratro.tmc.plane.bean.PlaneRouteBeanWF;
import com.velratro.tmc.train.bean.ApproveLevelBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.MUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.ItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机票填写订单页：乘机人、联系人、保险、配送、申请单、事由、审批级别、违背原因，然后到信息确认页
 */
public class PlaneBook2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Either leg may be null. setViews and checkLeg skip a null leg, and showWei adds the second
     * line only when secondRoute is set.
     */
    private PlaneRouteBeanWF firstRoute, secondRoute;
    /**
     * Its company id and id are put into every request map this page builds.
     */
    private UserBean user;
    /**
     * Passengers in display order, starting with the stored user. onActivityResult replaces or
     * extends the list and keeps ids unique. Its ids are sent to the level request and the list to
     * the policy request.
     */
    private ArrayList<UserBean> psgs = new ArrayList<>();
    private LinearLayout llPsgs;
    private ItemView itemContact, itemTel, itemEmail, itemInsurance, itemPeisong, itemApplyNo, itemReason, itemApprove, itemWeiItem, itemWeiReason;
    private CheckBox cbPhone, cbEmail;
    /**
     * Null while nothing is chosen or after the first "no insurance" entry is picked. next()
     * derives every insurance extra from this null check.
     */
    private InsuranceBean insurance;
    /**
     * Levels from the last accepted response. A non-200 answer resets it to an empty list, so
     * chooseLevel hides the item.
     */
    private ArrayList<ApproveLevelBean> levels = new ArrayList<>();
    /**
     * Index into levels. It is set only by chooseLevel, to 0 after each load or to a dialog index
     * built from the same list.
     */
    private int levelPosition;
    private int loads; // answers of an earlier traveller list are dropped
    /**
     * Null when the request failed or the data was one of the strings rejected in getData. It is
     * passed to every MUtils check.
     */
    private PlaneNewPolicyBean policy;
    /**
     * The three arrays below are indexed 0 for firstRoute and 1 for secondRoute. flags holds the
     * check result, and a non-zero flag makes showWei show that leg's text. hourWei holds the
     * checkNHour answer and weiTexts that leg's text.
     */
    private final int[] flags = new int[2];
    private final boolean[] hourWei = new boolean[2];
    private final String[] weiTexts = new String[2];

    @Override
    protected int getLayoutId() {
        return R.layout.plane_activity_book;
    }

    @Override
    protected void initData() {
        firstRoute = (PlaneRouteBeanWF) getIntent().getSerializableExtra("firstRoute");
        secondRoute = (PlaneRouteBeanWF) getIntent().getSerializableExtra("secondRoute");
        // The stored user is both the default contact and the first passenger, so an untouched
        // page books for that user alone.
        user = SpUtil.getObject(this, UserBean.class);
        psgs.add(user);
        // Registered here and unregistered in onDestroy, so onEvent receives OrderEmpEvent posts
        // for the life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        llPsgs = (LinearLayout) findViewById(R.id.plane_book2_psgs);
        itemContact = (ItemView) findViewById(R.id.plane_book2_contact);
        itemTel = (ItemView) findViewById(R.id.plane_book2_tel);
        itemEmail = (ItemView) findViewById(R.id.plane_book2_email);
        itemInsurance = (ItemView) findViewById(R.id.plane_book2_insurance);
        itemPeisong = (ItemView) findViewById(R.id.plane_book2_peisong);
        itemApplyNo = (ItemView) findViewById(R.id.plane_book2_applyno);
        itemReason = (ItemView) findViewById(R.id.plane_book2_reason);
        itemApprove = (ItemView) findViewById(R.id.plane_book2_approve);
        itemWeiItem = (ItemView) findViewById(R.id.plane_book2_wei_item);
        itemWeiReason = (ItemView) findViewById(R.id.plane_book2_wei_reason);
        cbPhone = (CheckBox) findViewById(R.id.plane_book2_send_phone);
        cbEmail = (CheckBox) findViewById(R.id.plane_book2_send_email);
    }

    @Override
    protected void setViews() {
        // Builds one summary line per present leg, with date, airline, time, cities, cabin
        // description and price. A newline goes only before a second line, so a round trip gives
        // two lines and a one-way trip one.
        StringBuilder sb = new StringBuilder();
        for (PlaneRouteBeanWF r : new PlaneRouteBeanWF[]{firstRoute, secondRoute}) {
            if (r != null) {
                sb.append(sb.length() == 0 ? "" : "\n").append(r.getBean().getDeptdate()).append(" ").append(r.getBean().getAirline()).append(" ")
                        .append(r.getBean().getDepttime()).append(" ").append(r.getBean().getOrgname()).append(" - ").append(r.getBean().getArriname())
                        .append(" ").append(r.getCangweiBean().getCodeDes()).append(" ¥").append(r.getCangweiBean().getPrice());
            }
        }
        ((TextView) findViewById(R.id.plane_book2_routes)).setText(sb);
        // setViews relies on initData for user and on initView for the items. The contact fields
        // start from the stored user, and next() later reads them back trimmed.
        itemContact.setContent(user.getName());
        itemTel.setContent(user.getMobile());
        itemEmail.setContent(user.getEmail());
        itemInsurance.setContent(getString(R.string.plane_book_no_insurance));
        // Hidden until a level list arrives. chooseLevel shows it once levels is non-empty.
        itemApprove.setVisibility(View.GONE);
        showPsgs();
        // All flags are still 0 here, so showWei starts with empty text and both wei items hidden
        // until checkLeg finishes.
        showWei();
    }

    @Override
    protected void initListener() {
        // Every id listed here routes to onClick. Passenger rows and cost rows get their own
        // listeners in showPsgs.
        for (int id : new int[]{R.id.plane_book2_add_psg, R.id.plane_book2_add_contact, R.id.plane_book2_insurance, R.id.plane_book2_peisong,
                R.id.plane_book2_applyno, R.id.plane_book2_approve, R.id.plane_book2_next}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void getData() {
        // For example, two passenger changes give load 1 and then load 2. A late answer tagged 1
        // finds loads == 2 and returns without touching levels or policy.
        final int load = ++loads;
        Map<String, Object> map = new HashMap<>();
        // The body carries the company id and one id string per passenger, in psgs order.
        map.put("cid", String.valueOf(user.getCompanyid()));
        List<String> ids = new ArrayList<>();
        for (UserBean psg : psgs) {
            ids.add(String.valueOf(psg.getId()));
        }
        map.put("userids", ids);
        RetrofitUtil.getPlaneApproveLevel(this, AppUtils.getJson(map), null, new Response() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (load != loads) return true;
                // A failed code gives an empty list rather than keeping the old levels, and
                // chooseLevel(0) then hides the approve item. On success, the first level is
                // preselected.
                levels = code == 200 ? new Gson().<ArrayList<ApproveLevelBean>>fromJson(bean.getData(), new TypeToken<ArrayList<ApproveLevelBean>>() {
                }.getType()) : new ArrayList<ApproveLevelBean>();
                chooseLevel(0);
                return code == 200;
            }
        });
        // Runs alongside the level request. Only this callback starts the leg checks, so the
        // checks begin with the policy just received.
        new PlaneInfoModel().requestPolicy(this, psgs, true, new Response() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                if (load != loads) return true;
                String data = bean.getData();
                // policy becomes null on a non-200 code or when the data is the text null, 201 or
                // 202. Only other data is parsed with Gson.
                policy = code != 200 || "null".equals(data) || "201".equals(data) || "202".equals(data) ? null : new Gson().fromJson(data, PlaneNewPolicyBean.class);
                checkLeg(0, load);
                return code == 200;
            }
        });
    }

    /**
     * Checks leg i, then calls itself for i + 1 from onNext, so legs are checked one after
     * another. Any i without a route, whether a null leg or i == 2, ends the chain with showWei.
     * For example, a one-way trip checks leg 0, then i == 1 finds secondRoute null and shows the
     * result.
     */
    private void checkLeg(final int i, final int load) {
        final PlaneRouteBeanWF r = i == 0 ? firstRoute : i == 1 ? secondRoute : null;
        if (r == null) {
            showWei();
            return;
        }
        // City codes come from SPUtils with empty-string defaults. The second leg swaps them, so
        // leg 1 runs from the ptocitycode value back to the fromcitycode value.
        String from = (String) SPUtils.get(this, "fromcitycode", ""), to = (String) SPUtils.get(this, "ptocitycode", "");
        MUtils.checkNHour(this, i == 0 ? from : to, i == 0 ? to : from, r.getBean(), r.getCangweiBean(), policy, new OnCheckResult() {
            @Override
            public void onGotResultWei() {
                // These two callbacks only record the answer. onNext reads hourWei[i], so a leg
                // where neither fires keeps its earlier value, which is false at first.
                hourWei[i] = true;
            }

            @Override
            public void onGotResultNotWei() {
                hourWei[i] = false;
            }

            @Override
            public void onNext() {
                // A newer round started meanwhile, so stop here. Neither flags nor showWei are
                // then driven by the old policy, and the newer chain finishes the work.
                if (load != loads) return;
                // Uses this round's policy and the hourWei[i] just recorded. The text call also
                // receives both legs' hourWei values.
                flags[i] = MUtils.checkWeiOfSubmitOrderByNewPolicy(r.getBean(), r.getCangweiBean(), policy, false, hourWei[i]);
                weiTexts[i] = MUtils.showWeiInfoOfSubmitOrder(context, r.getBean(), r.getCangweiBean(), policy, hourWei[0], hourWei[1], hourWei[i]);
                checkLeg(i + 1, load);
            }
        });
    }

    /**
     * Builds the text from the per-leg flags. A one-way trip with flags[0] set shows weiTexts[0]
     * alone. A round trip prefixes each flagged leg with the to or back label and joins two
     * flagged legs with a newline. With no flag set, the text is empty and both items are hidden,
     * which also lets next() skip the reason check.
     */
    private void showWei() {
        String text = flags[0] == 0 ? "" : secondRoute == null ? weiTexts[0] : Utils.getString(R.string.place_book_to) + weiTexts[0];
        if (secondRoute != null && flags[1] != 0) {
            // The newline is added only when leg 0 already produced text, so a round trip with
            // only leg 1 flagged shows a single line.
            text += (text.isEmpty() ? "" : "\n") + Utils.getString(R.string.place_book_back) + weiTexts[1];
        }
        itemWeiItem.setContent(text);
        itemWeiItem.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        itemWeiReason.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void showPsgs() {
        // Rebuilds every row from psgs. Any change to the list or to a passenger therefore ends
        // with a call here.
        llPsgs.removeAllViews();
        for (final UserBean psg : psgs) {
            TextView tv = new TextView(this);
            tv.setPadding(45, 24, 45, 24);
            tv.setText(psg.getName() + "  " + psg.getCerttypeName() + " " + psg.getCertno() + "  " + psg.getMobile());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the editor for this passenger. An OrderEmpEvent carrying the same id
                    // later replaces the passenger in onEvent.
                    startActivity(new Intent(context, EditEmployeeInfoActivity.class).putExtra("bean", psg).putExtra("bookFlag", true));
                }
            });
            llPsgs.addView(tv);
            // 每位乘机人的成本中心（公司设置为 2 时不用）
            if (!"2".equals(setCostCenterFlag())) {
                TextView cost = new TextView(this);
                cost.setPadding(45, 0, 45, 24);
                cost.setText(getString(R.string.plane_psg_cost) + "：" + (TextUtils.isEmpty(psg.getCostName()) ? "" : psg.getCostName()));
                // The index is captured when the row is built. Since showPsgs reruns after every
                // list change, it matches the current list. onActivityResult reads a costPosition
                // extra back when the resultCode is 20.
                final int position = psgs.indexOf(psg);
                cost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(context, CostCenterActivity.class).putExtra("costPosition", position), 20);
                    }
                });
                llPsgs.addView(cost);
            }
        }
    }

    /**
     * position must be a valid index whenever levels is non-empty. Callers pass 0 after a load or
     * a dialog index from the same list.
     */
    private void chooseLevel(int position) {
        levelPosition = position;
        itemApprove.setVisibility(levels.isEmpty() ? View.GONE : View.VISIBLE);
        itemApprove.setContent(levels.isEmpty() ? "" : levels.get(position).getName());
    }

    @Override
    public void onClick(View v) {
        // Built on every click. The insurance, peisong and applyno requests send it, and applyno
        // adds userid.
        Map<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(user.getCompanyid()));
        map.put("loginuserid", String.valueOf(user.getId()));
        Bundle bundle = new Bundle();
        bundle.putString("from", "air");
        switch (v.getId()) {
            case R.id.plane_book2_add_psg:
                // The current passengers go along to the picker. onActivityResult treats a
                // resultCode of 10 as a full replacement of the list.
                bundle.putSerializable("commonPsgsLists", psgs);
                startActivityForResult(new Intent(this, PassengerListNewActivity.class).putExtra("bundle", bundle), 10);
                break;
            case R.id.plane_book2_add_contact:
                // Uses the key commonPsgLists, unlike commonPsgsLists above. A resultCode of 43
                // appends the returned contacts, skipping ids already present.
                bundle.putSerializable("commonPsgLists", psgs);
                startActivityForResult(new Intent(this, OrderContactsListActivity.class).putExtra("bundle", bundle), 43);
                break;
            case R.id.plane_book2_insurance:
                RetrofitUtil.getPlaneInsurance(this, AppUtils.getJson(map), null, new Response() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        if (code == 200) {
                            final List<InsuranceBean> list = new Gson().fromJson(bean.getData(), new TypeToken<List<InsuranceBean>>() {
                            }.getType());
                            // Slot 0 is the no-insurance entry, so list item k sits at k + 1. For
                            // example, two products give three items, and tapping item 2 picks
                            // list.get(1).
                            String[] items = new String[list.size() + 1];
                            items[0] = getString(R.string.plane_book_no_insurance);
                            for (int i = 0; i < list.size(); i++) {
                                items[i + 1] = list.get(i).getName() + " ¥" + list.get(i).getPrice();
                            }
                            new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Picking slot 0 clears insurance, and the text goes back to
                                    // the no-insurance label.
                                    insurance = which == 0 ? null : list.get(which - 1);
                                    itemInsurance.setContent(insurance == null ? getString(R.string.plane_book_no_insurance) : insurance.getName());
                                }
                            }).show();
                        }
                        return code == 200;
                    }
                });
                break;
            case R.id.plane_book2_peisong:
                RetrofitUtil.getPeisongAddress(this, AppUtils.getJson(map), null, new Response() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        if (code == 200) {
                            final List<PeisongBean> list = new Gson().fromJson(bean.getData(), new TypeToken<List<PeisongBean>>() {
                            }.getType());
                            new AlertDialog.Builder(context).setAdapter(new PeisongAdapter(context, list), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PeisongBean p = list.get(which);
                                    // Only the display text is kept. next() forwards it as
                                    // peisongAddr.
                                    itemPeisong.setContent(p.getAddr() + " " + p.getName() + " " + p.getTel());
                                }
                            }).show();
                        }
                        return code == 200;
                    }
                });
                break;
            case R.id.plane_book2_applyno:
                // Numbers are looked up for the first passenger, or for the stored user when psgs
                // is empty.
                map.put("userid", String.valueOf(psgs.isEmpty() ? user.getId() : psgs.get(0).getId()));
                RetrofitUtil.getPlaneApplyNos(this, AppUtils.getJson(map), null, new Response() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                        if (code == 200) {
                            final List<ApplyNoBean> list = new Gson().fromJson(bean.getData(), new TypeToken<List<ApplyNoBean>>() {
                            }.getType());
                            new AlertDialog.Builder(context).setAdapter(new ApplyChoseListAdapter(context, list), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    itemApplyNo.setContent(list.get(which).getNo());
                                    // The chosen entry's reason fills itemReason only when it is
                                    // empty, so text already there is kept.
                                    if (TextUtils.isEmpty(itemReason.getContent())) {
                                        itemReason.setContent(list.get(which).getReason());
                                    }
                                }
                            }).show();
                        }
                        return code == 200;
                    }
                });
                break;
            case R.id.plane_book2_approve:
                // Names are listed in levels order, so which is directly an index for chooseLevel.
                // The item is visible only when levels is non-empty.
                String[] names = new String[levels.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = levels.get(i).getName();
                }
                new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseLevel(which);
                    }
                }).show();
                break;
            case R.id.plane_book2_next:
                next();
                break;
        }
    }

    /**
     * Checks passengers, then contact name and phone, then the wei reason, stopping at the first
     * failure with a toast. Only after all three pass are the choices packed into extras.
     */
    private void next() {
        if (psgs.isEmpty()) {
            ToastUtils.showTextToast(getString(R.string.plane_book_need_psg));
            return;
        }
        if (TextUtils.isEmpty(itemContact.getContent().trim()) || TextUtils.isEmpty(itemTel.getContent().trim())) {
            ToastUtils.showTextToast(getString(R.string.plane_book_need_contact));
            return;
        }
        // The reason is required only while its item is visible, which showWei ties to a non-empty
        // text.
        if (itemWeiReason.getVisibility() == View.VISIBLE && TextUtils.isEmpty(itemWeiReason.getContent().trim())) {
            ToastUtils.showTextToast(getString(R.string.plane_book_need_wei_reason));
            return;
        }
        Intent intent = new Intent(this, PlaneInfoConfirmActivity.class);
        intent.putExtra("firstRoute", firstRoute);
        intent.putExtra("secondRoute", secondRoute);
        intent.putExtra("psgsList", psgs);
        intent.putExtra("payType", "1");
        // Every insurance extra follows from one null check. With insurance, baoxianType is 1 and
        // name, code and price are filled. Without it, baoxianType is 2, with empty strings and
        // price 0.
        intent.putExtra("baoxianType", insurance == null ? "2" : "1");
        intent.putExtra("baoxianName", insurance == null ? "" : insurance.getName() + " ¥" + insurance.getPrice());
        intent.putExtra("instanceName", insurance == null ? "" : insurance.getName());
        intent.putExtra("instanceCode", insurance == null ? "" : insurance.getCode());
        intent.putExtra("instancePrice", insurance == null ? 0 : insurance.getPrice());
        intent.putExtra("peisongAddr", itemPeisong.getContent());
        intent.putExtra("applyNo", itemApplyNo.getContent());
        intent.putExtra("itemReason", itemReason.getContent().trim());
        intent.putExtra("weiDescrible", itemWeiItem.getContent());
        // An empty string is sent while the reason item is hidden, so text typed while it was
        // visible is not forwarded.
        intent.putExtra("weiReason", itemWeiReason.getVisibility() == View.VISIBLE ? itemWeiReason.getContent().trim() : "");
        intent.putExtra("approveLevel", levels);
        intent.putExtra("approveLevelPosition", levelPosition);
        // 0 when no levels were loaded, otherwise the id at levelPosition.
        intent.putExtra("approveId", levels.isEmpty() ? 0 : levels.get(levelPosition).getId());
        intent.putExtra("contactName", itemContact.getContent().trim());
        intent.putExtra("contactPhone", itemTel.getContent().trim());
        intent.putExtra("contactEmail", itemEmail.getContent().trim());
        intent.putExtra("contactSendPhone", cbPhone.isChecked());
        intent.putExtra("contactSendEmail", cbEmail.isChecked());
        // Any non-zero per-leg flag becomes true. The hourWei values pass through as they stand.
        intent.putExtra("singleWei", flags[0] != 0);
        intent.putExtra("wangfanWei", flags[1] != 0);
        intent.putExtra("isNhour", hourWei[0]);
        intent.putExtra("isNhourWF", hourWei[1]);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 20 carries a cost centre for one passenger. costPosition defaults to 0, the
        // first passenger, when absent. Only the rows are rebuilt, and levels and policy are not
        // reloaded.
        if (resultCode == 20 && data != null) {
            UserBean psg = psgs.get(data.getIntExtra("costPosition", 0));
            psg.setCostId(data.getStringExtra("id"));
            psg.setCostName(data.getStringExtra("name"));
            showPsgs();
            return;
        }
        // Any other result that lacks data or has another code is ignored.
        if (data == null || (resultCode != 10 && resultCode != 43)) {
            return;
        }
        // Code 10 returns passengers under psgs and replaces the list. Code 43 returns contacts
        // under contactsLists and appends them.
        List<UserBean> chosen = (List<UserBean>) data.getSerializableExtra(resultCode == 10 ? "psgs" : "contactsLists");
        if (resultCode == 10) {
            psgs.clear();
        }
        // Adds each chosen bean whose id is not yet present, checking against psgs as it grows, so
        // duplicates within chosen are dropped too. For example, psgs [A] plus contacts [A, B, B]
        // gives [A, B].
        for (UserBean bean : chosen) {
            boolean has = false;
            for (UserBean psg : psgs) {
                has |= psg.getId() == bean.getId();
            }
            if (!has) {
                psgs.add(bean);
            }
        }
        // The list changed, so the rows are rebuilt and getData starts a new round, which makes
        // answers of any earlier round stale.
        showPsgs();
        getData();
    }

    @Subscribe
    public void onEvent(OrderEmpEvent event) {
        // Each passenger with the event's id is replaced by the new bean in the same position. No
        // reload starts, so levels and policy stay as they were.
        for (int i = 0; i < psgs.size(); i++) {
            if (psgs.get(i).getId() == event.getInfo().getId()) {
                psgs.set(i, event.getInfo());
            }
        }
        showPsgs();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lets each request callback supply only onSuccess. Every failure returns false.
     */
    private abstract static class Response implements RetrofitUtil.OnResponse {
        @Override
        public boolean onFailed(Throwable e) {
            return false;
        }
    }

    /**
     * N 小时内最低价检查的结果：违背 / 不违背，然后 onNext 继续
     */
    public interface OnCheckResult {
        void onGotResultWei();

        void onGotResultNotWei();

        /**
         * In checkLeg, this is where the leg's flag and text are computed and the next leg is
         * started. The two result methods above only store hourWei.
         */
        void onNext();
    }
}
