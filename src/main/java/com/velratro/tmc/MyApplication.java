/*
 * Keeps a process-wide handle to the Application, set in onCreate, plus a slot for one
 * JpushJumpInfo and at most one CustomProgressDialog. startProgressDialog dismisses any dialog
 * already shown before making a new one, so several starts still need only one stopProgressDialog.
 */
package com.velratro.tmc;

import android.app.Application;
import android.content.Context;

import com.velratro.tmc.bean.JpushJumpInfo;
import com.velratro.tmc.views.CustomProgressDialog;

public class MyApplication extends Application {
    private static MyApplication application;
    private JpushJumpInfo jInfo;
    private CustomProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /**
     * Returns null until the framework has run onCreate on this instance.
     */
    public static MyApplication getApplication() {
        return application;
    }

    public JpushJumpInfo getjInfo() {
        return jInfo;
    }

    public void setjInfo(JpushJumpInfo jInfo) {
        this.jInfo = jInfo;
    }

    public void startProgressDialog(Context context, boolean cancelable, String msg) {
        stopProgressDialog();
        progressDialog = CustomProgressDialog.createDialog(context, cancelable, msg);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
