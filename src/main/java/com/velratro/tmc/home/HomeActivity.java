package com.velratro.tmc.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velratro.tmc.MyApplication;
import com.velratro.tmc.R;
import com.velratro.tmc.approve.PlaneApproveActivity;
import com.velratro.tmc.approve.TrainApproveActivity;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.bean.BannerImgsBean;
import com.velratro.tmc.bean.HomeBannerBean;
import com.velratro.tmc.bean.JpushJumpInfo;
import com.velratro.tmc.bean.VersionUpdateInfoBean;
import com.velratro.tmc.common.BannerWVActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.hotel.activity.HotelOrderDetailActivity;
import com.velratro.tmc.p.PHome;
import com.velratro.tmc.personalcenter.activity.ApplyNoDetailActivity;
import com.velratro.tmc.plane.activity.PlaneAlterDetailActivity;
import com.velratro.tmc.plane.activity.PlaneOrderDetailActivity;
import com.velratro.tmc.plane.activity.PlaneReturnDetailActivity;
import com.velratro.tmc.train.activity.AlterOrderDetailActivity;
import com.velratro.tmc.train.activity.TrainOrderDetailActivity;
import com.velratro.tmc.train.activity.TrainReturnDetailActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.train.interfaces.ViewManager_home;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.utils.VersionUpdateUtils;
import com.velratro.tmc.views.GlideImageLoad;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen that sends taps on its service tiles to PHome.jumpActivity with a numeric target,
 * shows a banner carousel loaded from the server, and follows a pending push-notification jump
 * each time it starts. The banner field is set in initView and must exist before setViews,
 * getBannerDatas, onStart or onStop use it. bannerLists and lists are filled together from one
 * server response, so a banner position refers to the same entry in both. The push jump is read
 * from the application object and its flag is reset to -1 so it is handled once.
 */
public class HomeActivity extends BaseActivity implements ViewManager_home, OnBannerListener {


    private LinearLayout rlChuChaiApply;
    private LinearLayout llCallPhone;
    private PHome pHome;
    private boolean isVersionUpdate;
    private VersionUpdateInfoBean versionBean;
    /**
     * Holds the image URLs handed to the banner and is rebuilt by setImags in the same order as
     * bannerLists.
     */
    private List<String> lists;
    private Banner banner;
    /**
     * OnBannerClick indexes this list by the clicked position, so it must stay in step with lists.
     */
    private List<HomeBannerBean> bannerLists;
    private List<String> bannerTitles;

    private BannerImgsBean bannerBean;
    /**
     * Created only when the version check runs and null otherwise, which
     * onRequestPermissionsResult checks before using it.
     */
    private VersionUpdateUtils versionUpdateUtils;

    @Override
    protected void initData() {
        // Installs the @OnClick handler through HomeActivity_ViewBinding, so tile taps reach
        // onClick only after this call.
        ButterKnife.bind(this);
        // The activity is passed both as the context and as the view the presenter reports to.
        pHome = new PHome(this, this);
    }


    @Override
    protected void initView() {
        rlChuChaiApply = findViewById(R.id.home_chuchai_apply);
        llCallPhone = findViewById(R.id.home_call_phone);
        banner = findViewById(R.id.index_banner);
    }

    @OnClick({R.id.home_plane, R.id.home_train,//
            R.id.home_hotel,// 酒店
            R.id.home_personal, // 个人中心
            R.id.home_approve, // 审批管理
            R.id.home_chuchai_apply, // 我要出差
            R.id.home_call_phone, // 一键拨打
            R.id.home_internate_sheet//互联网销售
    })
    void onClick(View v) {
        // Each tile maps to a jumpActivity code: plane 1, hotel 2, train 3, approve 4, personal 5,
        // trip apply 46 and internet sales 65. The call tile skips the presenter and opens the
        // call dialog directly.
        switch (v.getId()) {
            case R.id.home_plane:
                pHome.jumpActivity(1);
                break;
            case R.id.home_train:
                pHome.jumpActivity(3);
                break;
            case R.id.home_hotel:
                pHome.jumpActivity(2);
                break;
            case R.id.home_personal:
                pHome.jumpActivity(5);
                break;
            case R.id.home_approve:
                pHome.jumpActivity(4);
                break;
            case R.id.home_chuchai_apply:
                pHome.jumpActivity(46);
                break;
            case R.id.home_call_phone:
                DialogUtil.call(context);
                break;
            case R.id.home_internate_sheet:
                pHome.jumpActivity(65);
                break;
            default:
                break;
        }
    }


    @Override
    protected void getData() {

        // When the key was never stored the default false applies, so the version check runs.
        boolean isVersionOFF = (boolean) SPUtils.get(context, SPConstant.IS_SHOW_VERSION_TRUE, false);
        if (!isVersionOFF) {
            versionUpdateUtils = VersionUpdateUtils.newInstance(this);
            versionUpdateUtils.doVersionExamine();
        }
        // Banner loading runs whether or not the version check was started.
        getBannerDatas();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (versionUpdateUtils != null) {
            // Permission results are forwarded only when the version updater exists, because it is
            // the one that asked for them.
            versionUpdateUtils.dealRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void getBannerDatas() {
        // Asks for banners of type "1", sent as a JSON body built from this map.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        RetrofitUtil.getHomeBanner(context, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object extra) {
                // Parsing happens only for code 200 with non-empty data. Otherwise updateBanner is
                // skipped, and lists and bannerLists keep their previous contents.
                if (code == 200 && !TextUtils.isEmpty(bean.getData())) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // List<HomeBannerBean>, which erasure would otherwise lose, so Gson builds
                    // HomeHannerBean items rather than maps.
                    Type bannerListType = new TypeToken<List<HomeBannerBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    bannerLists = gson.fromJson(bean.getData(), bannerListType);
                    // Gson returns null for the JSON literal null, and replacing it with an empty
                    // list keeps the loop in setImags from failing.
                    if (bannerLists == null) {
                        bannerLists = new ArrayList<>();
                    }
                    if (bannerLists != null) {
                        updateBanner(bannerLists);
                    }
                }
                // start() is called on both the success and the failure path, so the carousel is
                // started even when no images were loaded.
                banner.start();
                return true;
            }

            @Override
            public boolean onFailed(Throwable e) {
                banner.start();
                return true;
            }
        });
    }

    private void updateBanner(List<HomeBannerBean> bannerlist) {
        // setImags must run first, because it replaces lists before the new list is handed to the
        // banner.
        setImags(bannerlist);
        banner.setImages(lists);
    }

    @Override
    protected void setViews() {
        // The banner shows round indicators centered, loads images with Glide, auto-plays with a
        // 2000 ms (two-second) delay per slide, and reports clicks to OnBannerClick.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new GlideImageLoad());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setOnBannerListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play resumes here and is stopped in onStop, so the carousel runs only while the
        // screen is visible.
        banner.startAutoPlay();
        Intent intent = new Intent();
        JpushJumpInfo info = MyApplication.getApplication().getjInfo();
        if (info == null) return;
        int flag = info.flag;
        // The flag is cleared before any branch can return early, so one push jump is followed at
        // most once.
        info.flag = -1;
        // A switch on a null String throws NullPointerException, so a missing extra2 is replaced
        // by an empty string and falls to the default branches.
        if (info.extra2 == null) info.extra2 = "";
        // -1 表示没有待处理的推送跳转
        if (flag != -1) {
            switch (flag) {
                case 2:
                    intent.setClass(this, HomeActivity.class);
                    break;
                case 0:
                    // Only users whose ifapprove is 1 may follow approval pushes. Others see a
                    // toast and are not taken anywhere.
                    UserBean userBean = SpUtil.getObject(context, UserBean.class);
                    if (userBean.getIfapprove() == 1) {
                        int mType = -1;
                        // Mapping happens in two steps: extra2 becomes mType, then mType selects
                        // the screen. An unknown extra2 leaves mType at -1, and the default branch
                        // returns without navigating. For example, "airgq" gives 3, which opens
                        // PlaneApproveActivity with type "airgq".
                        switch (info.extra2) {
                            case "train":
                                mType = 0;
                                break;
                            case "air":
                                mType = 1;
                                break;
                            case "hotel":
                                mType = 2;
                                break;
                            case "airgq":
                                mType = 3;
                                break;
                            case "appform":
                                mType = 4;
                                break;
                            default:
                                break;
                        }
                        switch (mType) {
                            case 0:
                                intent.setClass(this, TrainApproveActivity.class);
                                break;
                            case 1:
                                // The type extra lets PlaneApproveActivity tell the "air" case
                                // from the "airgq" case, which opens the same screen.
                                intent.putExtra("type", info.extra2);
                                intent.setClass(this, PlaneApproveActivity.class);
                                break;
                            case 2: {
                                // Hotel approval opens the order detail screen with from=true and
                                // tag "wappro".
                                intent.putExtra("from", true);
                                intent.putExtra("tag", "wappro");
                                intent.setClass(this, HotelOrderDetailActivity.class);
                                break;
                            }
                            case 3:
                                intent.putExtra("type", info.extra2);
                                intent.setClass(this, PlaneApproveActivity.class);
                                break;
                            case 4:
                                intent.setClass(this, ApplyNoDetailActivity.class);
                                break;
                            default:
                                return;
                        }
                        // extra1 is attached as orderNo to every approval screen reached here.
                        intent.putExtra("orderNo", info.extra1);
                    } else {
                        ToastUtils.showTextToast(context.getString(R.string.home_toast_no_approve_permission));
                        return;
                    }
                    break;
                case 1:
                    // For order pushes, extra2 selects the detail screen. For example, "traintp"
                    // opens TrainReturnDetailActivity with orderNo taken from extra1, and an
                    // unknown value returns without navigating.
                    switch (info.extra2) {
                        case "train":
                            intent.setClass(this, TrainOrderDetailActivity.class);
                            break;
                        case "traingq":
                            intent.setClass(this, AlterOrderDetailActivity.class);
                            break;
                        case "traintp":
                            intent.setClass(this, TrainReturnDetailActivity.class);
                            break;
                        case "air":
                            intent.setClass(this, PlaneOrderDetailActivity.class);
                            break;
                        case "airtp":
                            intent.setClass(this, PlaneReturnDetailActivity.class);
                            break;
                        case "airgq":
                            intent.setClass(this, PlaneAlterDetailActivity.class);
                            break;
                        case "hotel":
                            intent.setClass(this, HotelOrderDetailActivity.class);
                            break;
                        case "appform":
                            intent.setClass(this, ApplyNoDetailActivity.class);
                            break;
                        default:
                            return;
                    }
                    intent.putExtra("orderNo", info.extra1);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
        info.flag = -1;
    }


    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setImags(List<HomeBannerBean> bannerlist) {
        // Both lists are replaced rather than cleared, so any earlier reference to the old lists
        // keeps its old contents.
        lists = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        for (HomeBannerBean bean : bannerlist) {
            lists.add(bean.getImgUrl());
        }
    }


    @Override
    public void OnBannerClick(int position) {
        // Ignores clicks before data has loaded or after an empty result.
        if (bannerLists != null && bannerLists.size() > 0) {
            Intent in = new Intent(this, BannerWVActivity.class);
            // The banner's adUrl is sent under the key "imgUrl", so the receiving screen must read
            // that key.
            in.putExtra("imgUrl", bannerLists.get(position).getAdUrl());
            in.putExtra("imgTitle", bannerLists.get(position).getTitle());
            startActivity(in);
        }
    }
}
