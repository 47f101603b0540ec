/*
 * Lets a user reset a forgotten password. It reads the account details from the launching Intent
 * and fills the contact field with the user's mobile or email. It then sends verification-code and
 * submit requests through SendNewPswPresenterImpl, which reports back through the
 * Contract.SendNewPswView callbacks startTimer, checkFormat, noNetWork and onLoadSuccess.
 * contactWays is state shared between the contact picker and the code request, holding "1" for
 * mobile and "2" for email. After a code request, a 60-second countdown disables the send-code
 * button, and every text change recolours the submit button according to whether all four fields
 * are filled.
 */
package com.velratro.tmc.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseMvpActivity;
import com.velratro.tmc.common.bean.ForgetPswBean;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.presenter.SendNewPswPresenterImpl;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.MyApproveDialog;
import com.velratro.tmc.views.MyDialog;

import java.util.ArrayList;

public class ResetPasswordActivity extends BaseMvpActivity<Contract.SendNewPswView, SendNewPswPresenterImpl> implements Contract.SendNewPswView, View.OnClickListener, TextWatcher {

    private EditText reset_way_et, reset_code_et, reset_new_et, reset_confirm_et;
    private TextInputLayout layoutWay, layoutCode, layoutNewPsw, layoutConfirmPsw;
    private TextView send_code_tv;
    private LinearLayout llSubmit;
    private ImageView ivClose;
    private ImageView ivArrow;
    private View lineView;

    /**
     * Account data from the Intent extra "pswBean". It may be null, in which case setViews leaves
     * the contact field empty and contactWays unset.
     */
    private ForgetPswBean pswBean;
    /**
     * Both values are mixed into the hash built on submit, so the launching Intent must supply
     * them non-null.
     */
    private String cardnum, username;
    private MyApproveDialog popup;
    private MyCountDownTimer timer;
    /**
     * The contact channel sent with the code request: "1" for mobile, "2" for email. It stays null
     * while pswBean is null.
     */
    private String contactWays;
    /**
     * Screen size in pixels, filled by getScreenPixels and handed to the contact picker popup.
     */
    private int screenW, screenH;

    /**
     * Built only when both mobile and email exist. Index 0 is the mobile and index 1 is the email,
     * and onItemClickListener relies on that order.
     */
    private ArrayList<String> wayLists;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected SendNewPswPresenterImpl createPresenter() {
        return new SendNewPswPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        pswBean = (ForgetPswBean) intent.getSerializableExtra("pswBean");
        cardnum = intent.getStringExtra("cardnum");
        username = intent.getStringExtra("username");
    }

    @Override
    protected void findViews() {

        layoutWay = findViewById(R.id.reset_psw_way_layout);
        layoutWay.setHint(context.getString(R.string.reset_psw_way));
        reset_way_et = layoutWay.getEditText();

        layoutCode = findViewById(R.id.reset_psw_code_layout);
        layoutCode.setHint(context.getString(R.string.password_code_et));
        reset_code_et = layoutCode.getEditText();

        layoutNewPsw = findViewById(R.id.reset_psw_newpsw_layout);
        layoutNewPsw.setHint(context.getString(R.string.reset_psw_new));
        reset_new_et = layoutNewPsw.getEditText();

        layoutConfirmPsw = findViewById(R.id.reset_psw_confirm_psw_layout);
        layoutConfirmPsw.setHint(context.getString(R.string.reset_psw_confirm));
        reset_confirm_et = layoutConfirmPsw.getEditText();

        send_code_tv = findViewById(R.id.send_psw_code_tv);
        llSubmit = findViewById(R.id.reset_psw_bottom_click);
        ivClose = findViewById(R.id.reset_psw_close_iv);
        ivArrow = findViewById(R.id.reset_selected_iv);
        lineView = findViewById(R.id.way_line_view);
    }

    /**
     * Needs pswBean from initData and the views from findViews. With both contacts the arrow is
     * shown and the mobile is preselected. With only one, the arrow is hidden and the email is
     * shown if non-empty, otherwise the mobile.
     */
    @Override
    protected void setViews() {

        if (pswBean != null) {
            //两种方式都有的时候，设置默认选取第一种联系方式，否则显示唯一的一种
            if (!TextUtils.isEmpty(pswBean.getEmail()) && !TextUtils.isEmpty(pswBean.getMobile())) {
                ivArrow.setVisibility(View.VISIBLE);
                setContactWays();
            } else {
                ivArrow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pswBean.getEmail())) {
                    reset_way_et.setText(pswBean.getEmail());
                    contactWays = "2";
                } else {
                    reset_way_et.setText(pswBean.getMobile());
                    contactWays = "1";
                }
            }
        }

        //设置没有获取焦点
        reset_way_et.setCursorVisible(false);
        // The contact field is never typed into. Making it unfocusable means a tap fires its click
        // listener and opens the picker instead of the keyboard.
        reset_way_et.setFocusable(false);
        reset_way_et.setFocusableInTouchMode(false);
        // Runs here so the submit button colour matches the text just set, not only after the next
        // edit.
        setViewBg();
        // The screen size must be known before the picker can open, because the popup is sized
        // from screenW and screenH.
        getScreenPixels();
    }

    @Override
    protected void initListener() {
        send_code_tv.setOnClickListener(this);
        reset_way_et.addTextChangedListener(this);
        reset_code_et.addTextChangedListener(this);
        reset_new_et.addTextChangedListener(this);
        reset_confirm_et.addTextChangedListener(this);
        llSubmit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        reset_way_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹窗内容及点击事件
                if (!TextUtils.isEmpty(pswBean.getMobile()) && !TextUtils.isEmpty(pswBean.getEmail())) {
                    // A fresh popup is built on every tap and kept in popup, so
                    // onItemClickListener can dismiss that same instance. With a single contact
                    // the tap does nothing.
                    popup = new MyApproveDialog(context,
                            screenW,
                            screenH,
                            onItemClickListener,
                            wayLists,
                            0);
                    popup.show(lineView);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_psw_bottom_click:

                String way = reset_way_et.getText().toString().trim();
                String code = reset_code_et.getText().toString().trim();
                String newpsw = reset_new_et.getText().toString().trim();
                String confirmPsw = reset_confirm_et.getText().toString().trim();
                // The new password is hashed together with the username and the upper-cased card
                // number. For username "amy", cardnum "ab12" and password "x1", the hashed input
                // is "amyAB12x1", and the result is upper-cased before sending. The gray
                // background does not block this path: it runs on every tap of the submit row.
                String md5 = AppUtils.getMD5(username + cardnum.toUpperCase() + newpsw).toUpperCase();
                getPresenter().checkAndSubmitNewPsw(context, way, code, newpsw, confirmPsw, pswBean.getLoginId(), md5);
                break;
            case R.id.send_psw_code_tv:
                //获取验证码
                getPresenter().getVerifyCode(context, contactWays, pswBean.getLoginId(), pswBean.getCid());
                break;
            case R.id.reset_psw_close_iv:
                finish();
                break;
            case R.id.reset_selected_iv:
                // The arrow reuses the field's click listener, so both open the same picker under
                // the same two-contact condition.
                reset_way_et.performClick();
                break;
        }
    }

    @Override
    public void noNetWork() {
        ToastUtils.showTextToast("确保您的网络畅通，请重新提交~");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This activity is the single watcher for all four fields, so any edit in any of them
        // recomputes the submit button colour.
        setViewBg();
    }

    @Override
    public void checkFormat(String message) {
        //分别提示哪里格式有误
        ToastUtils.showTextToast(message);
    }

    @Override
    public void startTimer() {
        //向服务器请求成功的时候开始倒计时
        timer = new MyCountDownTimer(60 * 1000, 1000);
        timer.start();
    }

    @Override
    public void onLoadSuccess(ResponseOuterBean bean, int code, String data, Object o) {
        //成功后进行相应的处理
        if (code == 200) {
            Dialog dialog = DialogUtil.showDialog(context, "", "", "返回登录", "密码已发送，请注意查收您的手机或邮箱信息~",
                    new MyDialog.OnButtonClickListener() {
                        @Override
                        public void onRightClick() {
                            finish();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
            // Back presses and outside taps do not close this dialog, leaving the right-button
            // callback, which finishes the activity, as the way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onLoadFailed() {

    }

    /**
     * Maps the picked row back to a channel. Position 0 is the mobile ("1") and any other position
     * is the email ("2"), matching the add order in setContactWays.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            reset_way_et.setText(wayLists.get(position));
            if (position == 0) {
                contactWays = "1";
            } else {
                contactWays = "2";
            }

            popup.dismiss();
        }
    };

    //动态设置输入框的背景
    private void setViewBg() {

        String way = reset_way_et.getText().toString().trim();
        String code = reset_code_et.getText().toString().trim();
        String newpsw = reset_new_et.getText().toString().trim();
        String confirmPsw = reset_confirm_et.getText().toString().trim();

        // Fields are trimmed first, so text made only of spaces counts as empty. The button is
        // gray while any field is empty and red once all four have text; only the background
        // changes, not clickability.
        if (TextUtils.isEmpty(way) || TextUtils.isEmpty(code) || TextUtils.isEmpty(newpsw) || TextUtils.isEmpty(confirmPsw)) {
            llSubmit.setBackgroundResource(R.drawable.shape_button_gray);
        } else {
            llSubmit.setBackgroundResource(R.drawable.shape_button_red_unpressed);
        }
    }

    //设置联系方式
    private void setContactWays() {
        // Rebuilt on each call, with the mobile added before the email. The mobile is then
        // preselected, so contactWays starts at "1".
        wayLists = new ArrayList<>();
        wayLists.add(pswBean.getMobile());
        wayLists.add(pswBean.getEmail());
        //设置默认显示第一个
        if (wayLists.size() > 0) {
            reset_way_et.setText(wayLists.get(0));
            contactWays = "1";
        }
    }

    //获取屏幕宽度高度的方法
    public void getScreenPixels() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenW = metric.widthPixels;  // 屏幕宽度（像素）
        screenH = metric.heightPixels;  // 屏幕高度（像素）
    }

    /**
     * Drives the send-code button. Each tick shows the whole seconds left and keeps the button
     * unclickable with a gray background; onFinish restores the text size, the resend label, the
     * original background and clickability.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_code_tv.setTextSize(12);
            // Integer division truncates, so 59,400 ms remaining shows as 59.
            send_code_tv.setText((millisUntilFinished / 1000) + "秒后重新发送");
            send_code_tv.setClickable(false);
            send_code_tv.setBackgroundResource(R.drawable.shape_button_gray);
        }

        @Override
        public void onFinish() {
            send_code_tv.setTextSize(14);
            send_code_tv.setText("重新发送");
            send_code_tv.setClickable(true);
            send_code_tv.setBackgroundResource(R.drawable.shape_code_bg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating send_code_tv after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
