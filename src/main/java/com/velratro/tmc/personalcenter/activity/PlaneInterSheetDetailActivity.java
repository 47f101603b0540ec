/*
 * Shows the detail of one international flight requirement sheet, identified by the orderno extra.
 * initData reads the number and getData requests the sheet from the server. On success, the parsed
 * PlaneXuQiuDanBean is written as one multi-line text into a single TextView.
 */
package com.velratro.tmc.personalcenter.activity;

import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.plane.bean.PlaneXuQiuDanBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.RetrofitUtil;

/**
 * 国际机票需求单详情
 */
public class PlaneInterSheetDetailActivity extends BaseActivity {
    private String orderno;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_activity_sheet_detail;
    }

    @Override
    protected void initData() {
        orderno = getIntent().getStringExtra("orderno");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void getData() {
        // The request body is built by string concatenation as {"orderno":"..."}, so the number is
        // inserted into the JSON text as given.
        RetrofitUtil.getInternetSheetDetail(context, "{\"orderno\":\"" + orderno + "\"}", PlaneXuQiuDanBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object o) {
                // Non-200 codes return false and leave the view untouched.
                if (code != 200) {
                    return false;
                }
                // RetrofitUtil hands back the body parsed into the class passed with the request,
                // so this cast matches it.
                PlaneXuQiuDanBean s = (PlaneXuQiuDanBean) o;
                ((TextView) findViewById(R.id.personal_sheet_detail_orderno)).setText("需求单号：" + orderno
                        + "\n行程：" + s.getOrgname() + " - " + s.getArrivename()
                        + "\n出发日期：" + s.getFromday() + "\n返程日期：" + s.getArriveday()
                        + "\n联系人：" + s.getLinkman() + "\n联系电话：" + s.getMobile()
                        + "\n护照号：" + s.getPassport() + "\n护照有效期：" + s.getPassportdate()
                        + "\n备注：" + s.getRemark());
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                return false;
            }
        });
    }
}
