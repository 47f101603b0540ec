/*
 * Collects the enterprise card number, user name and password, rejects the first blank one, and
 * sends them through RetrofitUtil.login with the password replaced by a digest. On a 200 reply
 * that carries a user, it saves that user and the card number, opens HomeActivity and closes
 * itself. The BaseActivity hooks bind the three input fields in initView and wire the login button
 * and the forget link in initListener; the forget link opens ForgetPswActivity instead.
 */
package com.velratro.tmc.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.home.HomeActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录：企业卡号、用户名、密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initView and read by login, so initView has to run before any click can reach
     * login.
     */
    private EditText etCardNum;
    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        etCardNum = (EditText) findViewById(R.id.home_login_cardnum);
        etUserName = (EditText) findViewById(R.id.home_login_username);
        etPassword = (EditText) findViewById(R.id.home_login_password);
    }

    @Override
    protected void setViews() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.home_login_btn).setOnClickListener(this);
        findViewById(R.id.home_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_login_btn:
                login();
                break;
            case R.id.home_login_forget:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
        }
    }

    private void login() {
        // Each value is trimmed, so a field holding only spaces counts as empty. The checks below
        // stop at the first blank field, in card, user, password order.
        final String cardnum = etCardNum.getText().toString().trim();
        String username = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(cardnum)) {
            ToastUtils.showTextToast("请输入企业卡号");
            return;
        }
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showTextToast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showTextToast("请输入密码");
            return;
        }
        // LinkedHashMap keeps the keys in insertion order when iterated: cardnum, username,
        // password.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cardnum", cardnum);
        map.put("username", username);
        // The plain password never goes into the map. The digest input is the user name, the
        // upper-cased card number and the password joined with no separator, and the result is
        // upper-cased. For user "li", card "ab12" and password "pw", the input is "liAB12pw".
        map.put("password", AppUtils.getMD5(username + cardnum.toUpperCase() + password).toUpperCase());
        RetrofitUtil.login(context, AppUtils.getJson(map), UserBean.class, new RetrofitUtil.OnResponse() {
            @Override
            public boolean onSuccess(ResponseOuterBean bean, int code, String msg, Object user) {
                // Only a 200 code with a non-null user counts as success. The user and the card
                // number, in the casing typed, are saved before HomeActivity starts. finish then
                // removes this screen. True is handed back to RetrofitUtil on success and false
                // otherwise.
                if (code == 200 && user != null) {
                    SpUtil.putObject(context, user);
                    SPUtils.put(context, SPConstant.CARD_NUM, cardnum);
                    startActivity(new Intent(context, HomeActivity.class));
                    finish();
                    return true;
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
