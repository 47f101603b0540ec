/*
 * Gates the home screen's navigation on the company's product settings. A caller passes a request
 * code to jumpActivity. That method requests the company settings for the stored user's company
 * id. On success, the callback parses the embedded product-configuration list, caches the settings
 * object and several flags in shared preferences, and fills the four service fields. It then
 * passes the same request code to doNext, which maps it to a target activity and either starts it
 * or shows a toast when the matching service is not opened. A non-200 response sends the user to
 * the login screen instead.
 */
package com.velratro.tmc.p;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velratro.tmc.R;
import com.velratro.tmc.approve.ApproveAllActivity;
import com.velratro.tmc.base.MyList;
import com.velratro.tmc.common.LoginActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.hotel.activity.HotelQueryActivity;
import com.velratro.tmc.personalcenter.activity.ApplyChuChaiSubmitActivity;
import com.velratro.tmc.personalcenter.activity.PersonalCenterActivity;
import com.velratro.tmc.plane.activity.PlaneInternationalSheetActivity;
import com.velratro.tmc.plane.activity.PlaneQueryActivity;
import com.velratro.tmc.train.activity.TrainQueryActivity;
import com.velratro.tmc.train.bean.ComSettingBean;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.train.interfaces.ViewManager_home;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class PHome extends BaseP {
    /**
     * Each service flag counts as opened only when it equals "1". A flag stays null until a
     * settings response carries its key, and a later response without that key leaves the earlier
     * value in place.
     */
    private String airService;
    private String hotelService;
    private String trainService;
    private String chuchaiApproveService;

    /**
     * The cover view is only stored and returned here; nothing in this class reads it.
     */
    private View cover;

    public View getCover() {
        return cover;
    }

    public void setCover(View cover) {
        this.cover = cover;
    }

    public PHome(Context context, ViewManager_home vm) {
        super(context);
        this.vm = vm;
    }

    private ViewManager_home vm;

    /**
     * Navigation never happens directly: every jump first refreshes the company settings so the
     * flags checked in doNext come from the latest response. With no stored user, nothing happens
     * at all.
     */
    public void jumpActivity(int requestCode) {
        getComponySetting(requestCode);
    }

    /**
     * Chooses the activity for a request code. For example, code 1 opens the flight query only
     * when airService is "1"; otherwise a toast is shown and the method returns before starting
     * anything. Codes 5 and 11 have no gate.
     */
    private void doNext(int requestCode) {

        Intent intent = new Intent();
        Class<?> c = null;
        switch (requestCode) {
            case 1:// 机票
                if (airService != null && airService.equals("1")) {
                    c = PlaneQueryActivity.class;
                    MobclickAgent.onEvent(context, "air");
                } else {
                    ToastUtils.showTextToast(context
                            .getString(R.string.home_toast_unopened_plane));
                    return;
                }
                break;
            case 2:// 酒店
                if (hotelService != null && hotelService.equals("1")) {
                    c = HotelQueryActivity.class;
                    MobclickAgent.onEvent(context, "hotel");

                } else {
                    ToastUtils.showTextToast(context.getString(R.string.home_toast_unopened_hotel));
                    return;
                }
                break;
            case 3:// 火车
                if (trainService != null && trainService.equals("1")) {
                    c = TrainQueryActivity.class;

                    MobclickAgent.onEvent(context, "train");
                } else {
                    ToastUtils.showTextToast(context.getString(R.string.home_toast_unopened_train));
                    return;
                }
                break;
            case 4:// 审批
                // Approval permission comes from the cached user rather than from the company
                // settings: ifapprove must equal 1.
                if (SpUtil.getObject(context, UserBean.class).getIfapprove() == 1) {
                    c = ApproveAllActivity.class;
                } else {
                    ToastUtils.showTextToast(context.getString(R.string.home_toast_no_approve_permission));
                    return;
                }
                break;
            case 5:// 个人中心
                // The personal center receives all four flags as extras, so it can apply the same
                // switches without fetching the settings again.
                intent.putExtra("airService", airService);
                intent.putExtra("hotelService", hotelService);
                intent.putExtra("trainService", trainService);
                intent.putExtra("chuchaiApproveService", chuchaiApproveService);
                c = PersonalCenterActivity.class;
                MobclickAgent.onEvent(context, "personal");
                break;
            case 11:// 登陆
                c = LoginActivity.class;

                break;
            case 46:// 出差申请
                if (chuchaiApproveService != null
                        && chuchaiApproveService.equals("1")) {
                    c = ApplyChuChaiSubmitActivity.class;

                } else {
                    ToastUtils.showTextToast(context
                            .getString(R.string.home_toast_unopened_apply));
                    return;
                }
                break;
            case 65:// 国际机票
                // International flights share the domestic air switch, so airService "1" opens
                // both code 1 and code 65.
                if (airService != null && airService.equals("1")) {
                    c = PlaneInternationalSheetActivity.class;
                } else {
                    ToastUtils.showTextToast(context
                            .getString(R.string.home_toast_unopened_plane_internet));
                    return;
                }
                break;
        }
        intent.setClass(context, c);
        context.startActivity(intent);
    }

    /**
     * 查看公司设置
     */
    public void getComponySetting(final int requestCode) {
        // Without a stored user there is no company id to send, so the request is skipped and no
        // toast or navigation follows.
        if (SpUtil.getObject(context, UserBean.class) == null) {
            return;
        }
        // The company id is sent as a string under the key cid, and AppUtils turns the map into
        // the JSON request body.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("cid", SpUtil.getObject(context, UserBean.class).getCompanyid()
                + "");

        RetrofitUtil.getComSetting(context, AppUtils.getJson(map),
                ComSettingBean.class, new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean outerBean,
                                             int code, String err, Object objBean) {
                        // A 200 response with a null body or no product set falls through
                        // silently, with no toast and no navigation.
                        if (code == 200) {
                            ComSettingBean bean = ((ComSettingBean) objBean);
                            if (bean != null && bean.getProductSet() != null) {
                                // proconfvalue arrives as a JSON string inside the response, so
                                // Gson parses it separately into a typed list through a TypeToken.
                                // The list is set back on the bean before caching, so later
                                // readers of the cached object see the parsed entries.
                                Type type = new TypeToken<MyList<ComSettingBean.ProductSetBean.ProconfvalueBean>>() {
                                }.getType();
                                MyList<ComSettingBean.ProductSetBean.ProconfvalueBean> proconfValue = new Gson()
                                        .fromJson(bean.getProductSet()
                                                .getProconfvalue(), type);
                                bean.getProductSet().setProconfValue(
                                        proconfValue);
                                // 缓存sp
                                SpUtil.putObject(context, bean);
                                // Entries are matched by name against fixed keys; unknown names
                                // and null entries are skipped. If a name appears twice, the later
                                // entry wins because each match overwrites the earlier one. A null
                                // list skips the loop, yet doNext still runs with whatever flags
                                // were already held.
                                for (int i = 0; proconfValue != null && i < proconfValue.size(); i++) {
                                    if (proconfValue.get(i) != null) {
                                        if ("dkhkaiqi".equals(proconfValue.get(i).getName())) {
                                            // The dkhkaiqi value is persisted as is, with no check
                                            // on its content.
                                            SPUtils.put(context, SPConstant.DKHFLAG,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("kaiqiair".equals(proconfValue.get(
                                                i).getName())) {
                                            airService = proconfValue.get(i)
                                                    .getValue();// 是否开通了机票服务，1为开通
                                        }
                                        if ("kaiqihotel".equals(proconfValue
                                                .get(i).getName())) {
                                            hotelService = proconfValue.get(i)
                                                    .getValue();// 是否开通了酒店服务，1为开通
                                        }
                                        if ("kaiqitrain".equals(proconfValue
                                                .get(i).getName())) {
                                            trainService = proconfValue.get(i)
                                                    .getValue();// 是否开通了火车票服务，1为开通
                                        }
                                        if ("kaiqiccsq".equals(proconfValue
                                                .get(i).getName())) {
                                            chuchaiApproveService = proconfValue
                                                    .get(i).getValue();// 是否开通了出差申请服务，1为开通
                                        }
                                        // From here on, each matching value is written straight to
                                        // shared preferences under its SPConstant key, for other
                                        // screens to read; none of these values feeds the gates in
                                        // doNext.
                                        if ("uplodcertificate".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.APPLY_UPLOD_CERTIFICATE,
                                                    proconfValue.get(i).getValue());// 上传证件
                                        }
                                        if ("showair".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.AIR_SHOW_SETTING,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("showhotel".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.HOTEL_SHOW_SETTING,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("showtrain".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.TRAIN_SHOW_SETTING,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("showyusuan".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.CHUCHAI_APPLY_MONKEY,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("gwprice".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.PLANE_GUANWANG_PRICE,
                                                    proconfValue.get(i).getValue());
                                        }
                                        if ("jpautoticket".equals(proconfValue
                                                .get(i).getName())) {
                                            SPUtils.put(context, SPConstant.PLANE_AUTO_TICKET,
                                                    proconfValue.get(i).getValue());
                                        }
                                    }
                                }

                                // Navigation runs only after every entry has been read, so the
                                // checks in doNext see this response's flags rather than stale
                                // ones.
                                doNext(requestCode);
                            }

                        } else {
                            // Any non-200 code goes to the login screen through code 11, whatever
                            // code was requested.
                            doNext(11);
                        }
                        return false;
                    }

                    @Override
                    public boolean onFailed(Throwable e) {
                        return false;
                    }
                });
    }


}
