/*
 * Collects a card number, user name and typed verification code for password recovery, then hands
 * them, with the code currently shown by codeView, to the presenter. The submit button's
 * background is recomputed from all three fields on every text change: gray while any trimmed
 * field is empty, red once all are filled. The presenter answers through onSuccess or
 * checkVerifyCode. On result 200 the returned data goes on to ResetPasswordActivity, on 302 a call
 * to the returned phone is offered, and on 301 the message is shown in a dialog.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseMvpActivity;
import com.velratro.tmc.base.bean.BaseResponseBean;
import com.velratro.tmc.common.bean.ForgetPswBean;
import com.velratro.tmc.contract.Contract;
import com.velratro.tmc.presenter.ResetPswPresenterImpl;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.VerifyCodeView;

import java.util.Map;

public class ForgetPswActivity extends BaseMvpActivity<Contract.ResetPswView, ResetPswPresenterImpl>
        implements Contract.ResetPswView, View.OnClickListener, TextWatcher {

    private TextInputLayout textInputLayoutCardNum;
    private TextInputLayout textInputLayoutUserName;
    private TextInputLayout textInputLayoutCode;
    private EditText forget_cardnum_et;
    private EditText forget_username_et;
    private EditText forget_code;
    private VerifyCodeView codeView;
    private LinearLayout llSubmit;


    private ImageView ivClose;

    /**
     * 查找控件
     */
    @Override
    protected void findViews() {

        // Each EditText is taken from its TextInputLayout. These lookups must run before setViews,
        // because setSureBg reads all three fields.
        textInputLayoutCardNum = findViewById(R.id.password_cardNum_layout);
        textInputLayoutCardNum.setHint(context.getString(R.string.password_cardnum_et));
        forget_cardnum_et = textInputLayoutCardNum.getEditText();

        textInputLayoutUserName = findViewById(R.id.password_name_layout);
        textInputLayoutUserName.setHint(context.getString(R.string.password_username_et));
        forget_username_et = textInputLayoutUserName.getEditText();

        textInputLayoutCode = findViewById(R.id.password_code_layout);
        textInputLayoutCode.setHint(context.getString(R.string.password_code_et));
        forget_code = textInputLayoutCode.getEditText();

        llSubmit = findViewById(R.id.password_check_click);
        codeView = findViewById(R.id.password_code);
        ivClose = findViewById(R.id.psw_close_iv);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void setViews() {
        // Run once here so the empty form starts with the gray background before any text watcher
        // fires.
        setSureBg();
        // Shows the card number in capitals. A transformation method only changes what is
        // displayed, so the text read later keeps the case that was typed.
        forget_cardnum_et.setTransformationMethod(new AppUtils.AllCapTransformationMethod());
    }

    /**
     * 设置提交按钮背景
     */
    private void setSureBg() {
        // Values are trimmed, so a field holding only spaces, e.g. "  ", counts as empty and keeps
        // the button gray.
        String cardnum = forget_cardnum_et.getText().toString().trim();
        String cardName = forget_username_et.getText().toString().trim();
        String codeStr = forget_code.getText().toString().trim();
        if (TextUtils.isEmpty(cardnum) || TextUtils.isEmpty(cardName) || TextUtils.isEmpty(codeStr)) {
            llSubmit.setBackgroundResource(R.drawable.shape_button_gray);

        } else {
            llSubmit.setBackgroundResource(R.drawable.shape_button_red_unpressed);

        }
    }

    /**
     * 无网络
     */
    @Override
    public void noNetWork() {
        ToastUtils.showTextToast("确保您的网络畅通，请重新提交~");
    }


    /**
     * 设置监听
     */
    @Override
    protected void initListener() {
        codeView.setOnClickListener(this);
        llSubmit.setOnClickListener(this);
        // One watcher serves all three fields. afterTextChanged cannot tell which field changed,
        // so setSureBg re-reads every field each time.
        forget_cardnum_et.addTextChangedListener(this);
        forget_username_et.addTextChangedListener(this);
        forget_code.addTextChangedListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_close_iv:
                finish();
                break;
            case R.id.password_code:
                // Regenerates the displayed code. The expected value is read from codeView only at
                // submit time, so the latest generated code is the one sent.
                codeView.changeCode();
                break;

            case R.id.password_check_click: {
                String cardnum = forget_cardnum_et.getText().toString().trim();
                String cardName = forget_username_et.getText().toString().trim();
                String code = forget_code.getText().toString().trim();
                // The background colour does not gate this call. Submission reaches the presenter
                // whether or not the fields are filled.
                getPresenter().checkFormat(context, cardnum, cardName, code, codeView.getCodeText());
            }
            break;
        }
    }

    /**
     * Left empty; results for this screen arrive through onSuccess and checkVerifyCode.
     */
    @Override
    public void onLoadSuccess(ResponseOuterBean s, int type, String message, Object bundle) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onFailed() {

    }

    /**
     * 输入文本变化后
     */
    @Override
    public void afterTextChanged(Editable s) {
        setSureBg();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected ResetPswPresenterImpl createPresenter() {
        return new ResetPswPresenterImpl();
    }

    @Override
    public void checkVerifyCode(String desc) {
        // Shows the presenter's verification message as a toast.
        ToastUtils.showTextToast(desc);

    }

    @Override
    public void onSuccess(BaseResponseBean<Map<String, String>> baseResponseBean, int code, String msg, Object bundle) {
        if (code == 200) {
            Map<String, String> map = baseResponseBean.getData();
            // With missing or empty data nothing happens: no navigation and no message.
            if (map == null || map.isEmpty()) {
                return;
            }
            // Copies the five returned entries into a bean. Any key absent from the map becomes a
            // null field.
            ForgetPswBean bean = new ForgetPswBean();
            bean.setLoginId(map.get("loginId"));
            bean.setCid(map.get("cid"));
            bean.setEmail(map.get("email"));
            bean.setMobile(map.get("mobile"));
            bean.setPhone(map.get("phone"));
            Intent intent = new Intent(this,ResetPasswordActivity.class);
            intent.putExtra("pswBean",bean);
            // Card number and user name are read from the fields when the response arrives, so
            // edits made while the request was pending are what get passed on.
            intent.putExtra("cardnum",forget_cardnum_et.getText().toString().trim());
            intent.putExtra("username",forget_username_et.getText().toString().trim());
            startActivity(intent);
            // Closing this screen means Back from the reset screen does not return to this form.
            finish();
        } else if (code == 302) {//提示拨打电话
            Map<String, String> map = baseResponseBean.getData();
            if (map == null || map.isEmpty()) {
                return;
            }
            String phone = map.get("phone");
            // The call dialog appears only for a non-empty phone. Otherwise code 302 passes
            // silently.
            if (!TextUtils.isEmpty(phone)) {
                DialogUtil.call(context, phone, msg);
            }

        } else if (code == 301) {
            // Shows the server message with a single confirm label. Result codes other than 200,
            // 301 and 302 are ignored.
            DialogUtil.showDialog(context, "提示", "确定", "", msg, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
