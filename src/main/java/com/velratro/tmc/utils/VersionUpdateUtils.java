/*
 * Runs the in-app update flow for one Activity: asks the server for the current version, compares
 * it with the installed one, shows an update dialog, obtains storage permissions, warns on
 * non-Wi-Fi networks and finally starts VersionUpdateService with the download URL and version
 * name. doVersionExamine sends the request and its success callback feeds
 * dealExamineVersionResult, which opens the dialog; the confirm button then leads through the
 * permission check, a running-service check, the network check and the service start. When
 * checkPermissionsOfVersionUpdate does not return false, the flow can resume only when the host
 * Activity forwards its permission result to dealRequestPermissionsResult. downloadUrl,
 * versionName, isMustUpdate and the dialogs are instance state set by the dialog step and read by
 * the later steps.
 */
package com.velratro.tmc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velratro.tmc.R;
import com.velratro.tmc.bean.VersionUpdateInfoBean;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.views.CustomDialog;
import com.velratro.tmc.views.CustomMyDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionUpdateUtils {
    private Activity activity;
    /**
     * When false, a check that finds no update shows nothing; turn it on for user-started checks
     * that should confirm the result.
     */
    private boolean isShowToast = false;
    /**
     * Built on the first permission check and set back to null once dealRequestPermissionsResult
     * handles a result; isDealtPermissionsOfVersionUpdate reads it as a marker.
     */
    private List<String> permissionsOfVersionUpdate;
    private String downloadUrl;
    private String versionName;
    private PermissionUtils permissionUtils;
    private CustomMyDialog dialog;
    private CustomDialog wifiDialog;
    /**
     * Set from the server's isforce flag; when true, confirm buttons leave their dialogs open and
     * the no-Wi-Fi dialog gets an empty cancel text.
     */
    private boolean isMustUpdate;

    public VersionUpdateUtils(Activity activity) {
        this.activity = activity;
    }

    public static VersionUpdateUtils newInstance(Activity activity) {
        return new VersionUpdateUtils(activity);
    }

    public void setShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }

    /**
     * Every step that touches the UI checks this first, so a finished or missing Activity quietly
     * stops the flow.
     */
    private boolean isActivityShowing() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }


    /**
     * 检查新版本
     */
    public void doVersionExamine() {
        if (!isActivityShowing()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Company id and user id come from the stored UserBean, and the installed version name
        // from AppUtils, all sent as JSON.
        params.put("companyid", SpUtil.getObject(activity, UserBean.class).getCompanyid() + "");
        params.put("loginuserid", String.valueOf(SpUtil.getObject(activity, UserBean.class).getId()));
        params.put("version", AppUtils.getVersionName(activity));

        RetrofitUtil.versionUpdate(activity, AppUtils.getJson(params), VersionUpdateInfoBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean entity, int code, String msg, Object bean) {
                // Only code 200 is acted on; other codes and onFailed show nothing.
                if (code == 200) {
                    VersionUpdateInfoBean data = new Gson().fromJson(entity.getData(), VersionUpdateInfoBean.class);
                    dealExamineVersionResult(data, entity.getMsg());
                }
                return false;
            }

            @Override
            public boolean onFailed(Throwable t) {
                return false;
            }
        });
    }

    public void dealExamineVersionResult(VersionUpdateInfoBean data, String msg) {
        if (!isActivityShowing()) {
            return;
        }
        // A response without data shows the server's message, and only when toasts are enabled.
        if (data == null) {
            if (isShowToast) {
                ToastUtils.showTextToast(msg);
            }
        } else {
            String localVersion = DeviceUtils.getVersion(activity);
            // If the installed version cannot be read, the user is told they are up to date rather
            // than prompted.
            if (data == null || DeviceUtils.isNull(localVersion)) {
                if (isShowToast) {
                    ToastUtils.showTextToast("已经是最新版本了");
                }
                return;
            }
            String version = data.getCurrVersion();
            String isforce = data.getIsforce();
            // Equal versions, and versions for which DeviceUtils.maxString returns false, end here
            // with no dialog and no toast.
            if (!localVersion.equals(version)) {
                if (DeviceUtils.maxString(version, localVersion)) {
                    // Only the exact string "0" makes the update optional; any other value forces
                    // it.
                    if (isforce.equals("0")) {
                        isMustUpdate = false;
                        showVersionUpdateDialog(data, false);
                    } else {
                        isMustUpdate = true;
                        showVersionUpdateDialog(data, true);
                    }
                }
            }
        }
    }

    private void showVersionUpdateDialog(VersionUpdateInfoBean data, boolean isForce) {
        if (!isActivityShowing()) {
            return;
        }
        if (activity.getResources() == null) {
            return;
        }
        // Without a version and a download URL there is nothing to install, so this is reported as
        // already up to date.
        if (data == null || DeviceUtils.isNull(data.getCurrVersion()) || DeviceUtils.isNull(data.getUrl())) {
            if (isShowToast) {
                ToastUtils.showTextToast("已经是最新版本了");
            }
            return;
        }
        // Kept in fields because startVersionUpdateService reads them later, possibly after a
        // permission round.
        downloadUrl = data.getUrl();
        versionName = data.getCurrVersion();
        dialog = new CustomMyDialog.Builder(activity)
                .setVersionName(data.getName())
                .setContent(data.getDes())
                .setTopText("开启新版")
                .setBottomText("稍后再说")
                .setTopOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A false result lets the download start at once; a forced update keeps
                        // the dialog open so it cannot be skipped.
                        if (!checkPermissionsOfVersionUpdate()) {
                            callUpdateVersionImmediately();
                            if (!isMustUpdate) {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .setBottomOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Records through SPUtils that the user postponed this update.
                        SPUtils.put(activity, SPConstant.IS_SHOW_VERSION_TRUE, true);
                    }
                })
                .create(isForce);
        dialog.show();
    }

    private void callUpdateVersionImmediately() {
        // Prevents a second download thread when the service is already running.
        if (DeviceUtils.isServiceRunning(activity, VersionUpdateService.class.getName())) {
            ToastUtils.showTextToast("新版安装包已经在下载中了");
        } else {
            doVersionUpdate();
        }
    }

    /**
     * 检查更新版本时需要的权限
     */
    private boolean checkPermissionsOfVersionUpdate() {
        if (!isActivityShowing()) {
            return false;
        }
        if (permissionUtils == null) {
            permissionUtils = PermissionUtils.newInstance(activity);
        }
        if (permissionsOfVersionUpdate == null) {
            permissionsOfVersionUpdate = new ArrayList<>();
            permissionsOfVersionUpdate.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsOfVersionUpdate.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissionUtils.requestPermissions(permissionsOfVersionUpdate);
    }

    /**
     * 获取申请权限结果
     */
    public void dealRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing to do if no permission check ran in this helper.
        if (permissionUtils == null || permissionsOfVersionUpdate == null) {
            return;
        }
        boolean allGranted = permissionUtils.dealRequestPermissionsResult(permissionsOfVersionUpdate, requestCode, permissions, grantResults);
        if (allGranted) {
            callUpdateVersionImmediately();
        }
        // Resetting to null marks the round as handled, and the list is rebuilt on the next check.
        permissionsOfVersionUpdate = null;
    }

    /**
     * 申请检查版本更新所需权限操作是否完成
     */
    public boolean isDealtPermissionsOfVersionUpdate() {
        // True before any check and again after a result has been handled.
        return permissionsOfVersionUpdate == null;
    }

    /**
     * 更新版本
     */
    private void doVersionUpdate() {
        if (!isActivityShowing()) {
            return;
        }
        if (DeviceUtils.checkNetWork(activity)) {
            boolean isWifi = DeviceUtils.isWifi(activity);
            // On a non-Wi-Fi connection the update dialog is closed, even for a forced update, and
            // the user is asked to confirm; on Wi-Fi the download starts directly.
            if (!isWifi) {
                dialog.dismiss();
                wifiDialog = new CustomDialog.Builder(activity)
                        .setContent(activity.getString(R.string.version_update_no_wifi))
                        .setLeftText(isMustUpdate ? "" : "放弃")
                        .setRightText("继续下载")
                        .setLeftOnclick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wifiDialog.dismiss();
                            }
                        }).setRightOnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Re-checks the running service because a forced update keeps this
                                // dialog open, so repeated taps only show the already-downloading
                                // toast.
                                noWifiNext();
                                if (!isMustUpdate) {
                                    wifiDialog.dismiss();
                                }
                            }
                        })
                        .create();
                wifiDialog.show();
            } else {
                startVersionUpdateService();
            }
        } else {
            ToastUtils.showTextToast("哎呀~ 网络走丢了");
        }
    }

    /**
     * 用户点击继续下载时的操作
     */
    private void noWifiNext() {
        if (DeviceUtils.isServiceRunning(activity, VersionUpdateService.class.getName())) {
            ToastUtils.showTextToast("新版安装包已经在下载中了");
        } else {
            startVersionUpdateService();
        }
    }

    /**
     * 开启更新服务
     */
    private void startVersionUpdateService() {
        if (!isActivityShowing()) {
            return;
        }
        if (!DeviceUtils.isSDCardAvailable()) {
            ToastUtils.showTextToast("抱歉！该手机没有存储卡，不能下载体验新版本。");
            return;
        }
        ToastUtils.showTextToast("开始下载新版本安装包");
        Intent versionUpdateIntent = new Intent(activity, VersionUpdateService.class);
        // Null fields become empty strings; the service treats an empty URL as a download error.
        String downloadUrl = this.downloadUrl == null ? "" : this.downloadUrl;
        String versionName = this.versionName == null ? "" : this.versionName;
        versionUpdateIntent.putExtra("download_url", downloadUrl);
        versionUpdateIntent.putExtra("version_name", versionName);
        activity.startService(versionUpdateIntent);
    }
}
