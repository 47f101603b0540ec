/*
 * Turns an incoming intent's operationType, orderNo and orderType extras into a JpushJumpInfo kept
 * on the application object, then opens the login screen if no user is cached or the home screen
 * otherwise.
 */
package com.velratro.tmc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velratro.tmc.MyApplication;
import com.velratro.tmc.bean.JpushJumpInfo;
import com.velratro.tmc.common.LoginActivity;
import com.velratro.tmc.home.HomeActivity;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.SpUtil;

/**
 * Stand-in for the push service's receiver (the push service cannot be had here).
 * 推送通知被点开：记下待跳转信息，打开首页，由首页跳到对应页面
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.velratro.tmc.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        JpushJumpInfo info = new JpushJumpInfo();
        // A missing operationType gives -1; missing order extras stay null.
        info.flag = intent.getIntExtra("operationType", -1);
        info.extra1 = intent.getStringExtra("orderNo");
        info.extra2 = intent.getStringExtra("orderType");
        // Stored before the activity starts, so the opened screen can read it.
        MyApplication.getApplication().setjInfo(info);
        // 未登录时先打开登录页，登录后由首页跳转
        Intent home = new Intent(context, SpUtil.getObject(context, UserBean.class) == null
                ? LoginActivity.class : HomeActivity.class);
        // Needed because a receiver's Context is not an Activity.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }
}
