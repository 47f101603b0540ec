/*
 * Collects an international flight request through nine ItemView fields and posts it. Tapping
 * either date field, or the passport date, opens a date picker that writes the chosen day back
 * into that field. Submit checks five required fields in a fixed order and stops at the first
 * empty one. It then fills a PlaneXuQiuDanBean from the inputs and the cached user, adds the user
 * id to the JSON, and sends it with RetrofitUtil.addInternetSheet. On a 200 response the screen
 * shows a toast and closes.
 */
package com.velratro.tmc.plane.activity;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.JsonObject;
import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.bean.PlaneXuQiuDanBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.TimeUtils;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.views.ItemView;

import java.util.Date;

/**
 * 国际机票需求单
 */
public class PlaneInternationalSheetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound in initView; submit reads their current content directly, and there is no
     * separate model.
     */
    private ItemView from, to, fromday, arriveday, linkman, mobile, passport, passportdate, remark;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_inter_sheet;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        from = (ItemView) findViewById(R.id.personal_sheet_from);
        to = (ItemView) findViewById(R.id.personal_sheet_to);
        fromday = (ItemView) findViewById(R.id.personal_sheet_fromday);
        arriveday = (ItemView) findViewById(R.id.personal_sheet_arriveday);
        linkman = (ItemView) findViewById(R.id.personal_sheet_linkman);
        mobile = (ItemView) findViewById(R.id.personal_sheet_mobile);
        passport = (ItemView) findViewById(R.id.personal_sheet_passport);
        passportdate = (ItemView) findViewById(R.id.personal_sheet_passportdate);
        remark = (ItemView) findViewById(R.id.personal_sheet_remark);
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void initListener() {
        // These three date items share onClick with the submit button, which is why onClick can
        // cast every non-submit view to ItemView.
        fromday.setOnClickListener(this);
        arriveday.setOnClickListener(this);
        passportdate.setOnClickListener(this);
        findViewById(R.id.personal_sheet_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_sheet_submit) {
            submit();
            return;
        }
        // Any click that is not submit comes from one of the three date items registered above, so
        // the clicked view itself is the one to fill.
        final ItemView item = (ItemView) v;
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // For example, a pick of 3 March 2020 is written as "2020-03-03".
                item.setContent(TimeUtils.date2Format(date, "yyyy-MM-dd"));
            }
        }).build().show();
    }

    private void submit() {
        // Each pair holds a field value and the prompt shown when it is blank. The array order
        // decides which prompt appears when several fields are blank. Arrival date, passport,
        // passport date and remark are optional.
        String[][] required = {{from.getContent(), "请输入出发城市"}, {to.getContent(), "请输入到达城市"},
                {fromday.getContent(), "请选择出发日期"}, {linkman.getContent(), "请输入联系人"}, {mobile.getContent(), "请输入联系电话"}};
        for (String[] field : required) {
            // Trimming first means a field that holds only spaces still counts as empty.
            if (TextUtils.isEmpty(field[0].trim())) {
                ToastUtils.showTextToast(field[1]);
                return;
            }
        }
        // The company id and user id come from the user object cached by SpUtil, not from the
        // form.
        UserBean user = SpUtil.getObject(context, UserBean.class);
        PlaneXuQiuDanBean bean = new PlaneXuQiuDanBean();
        bean.setOrderFrom("Android");
        bean.setCid(String.valueOf(user.getCompanyid()));
        // Text fields are trimmed before sending; the three date fields are not, because only the
        // picker writes them.
        bean.setOrgname(from.getContent().trim());
        bean.setArrivename(to.getContent().trim());
        bean.setFromday(fromday.getContent());
        bean.setArriveday(arriveday.getContent());
        bean.setLinkman(linkman.getContent().trim());
        bean.setMobile(mobile.getContent().trim());
        bean.setPassport(passport.getContent().trim());
        bean.setPassportdate(passportdate.getContent());
        bean.setRemark(remark.getContent().trim());
        // The bean is turned into a JSON tree first so that loginuserid can be added without being
        // a bean field.
        JsonObject json = Utils.gson.toJsonTree(bean).getAsJsonObject();
        json.addProperty("loginuserid", String.valueOf(user.getId()));
        RetrofitUtil.addInternetSheet(context, json.toString(), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Any non-200 code returns false and leaves the form open, so the input is kept.
                if (code != 200) {
                    return false;
                }
                ToastUtils.showTextToast("提交成功");
                finish();
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                // A network failure returns false without changing the screen.
                return false;
            }
        });
    }
}
