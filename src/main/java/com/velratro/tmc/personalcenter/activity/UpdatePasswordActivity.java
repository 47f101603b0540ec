/*
 * Change-password screen: the confirm button checks the current, new and confirmation fields in
 * order and stops at the first failure with a toast. It then sends the company id, employee id and
 * hashed old and new passwords to the server. A dialog shows the result, and its right button
 * closes the screen only on success. The forget button opens ForgetPswActivity.
 */
package com.velratro.tmc.personalcenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.common.ForgetPswActivity;
import com.velratro.tmc.train.bean.ResponseOuterBean;
import com.velratro.tmc.train.bean.UserBean;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.utils.DialogUtil;
import com.velratro.tmc.utils.RetrofitUtil;
import com.velratro.tmc.utils.SPUtils;
import com.velratro.tmc.utils.SpUtil;
import com.velratro.tmc.utils.ToastUtils;
import com.velratro.tmc.views.ItemView;
import com.velratro.tmc.views.MyDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.update_password_nowPassword)
    ItemView nowPassword;
    @BindView(R.id.update_password_newPassword)
    ItemView newPassword;
    @BindView(R.id.update_password_newPassword2)
    ItemView newPassword2;
    @BindView(R.id.update_password_forget)
    View forget;
    @BindView(R.id.update_password_sure)
    View sure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setViews() {

    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
    }

    @Override
    protected void findViews() {
        nowPassword = findViewById(R.id.update_password_nowPassword);
        newPassword = findViewById(R.id.update_password_newPassword);
        newPassword2 = findViewById(R.id.update_password_newPassword2);
        sure = findViewById(R.id.update_password_sure);
    }

    @Override
    protected void initListener() {
        forget.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_password_forget:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.update_password_sure:
                // The current password is tested without trim, while the new and confirmation
                // fields are trimmed before every check.
                if (TextUtils.isEmpty(nowPassword.getContent())) {
                    ToastUtils.showTextToast("请输入当前密码");
                    break;
                }
                if (TextUtils.isEmpty(newPassword.getContent().trim())) {
                    ToastUtils.showTextToast("请输入新密码");
                    break;
                }
                // Accepts 6 to 16 ASCII letters or digits only: "abc12" (5 characters) fails, and
                // "abc123" passes.
                if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", newPassword.getContent().trim())) {
                    ToastUtils.showTextToast("请输入数字或英文字母6-16位");
                    break;
                }
                if (TextUtils.isEmpty(newPassword2.getContent().trim())) {
                    ToastUtils.showTextToast("请输入确认密码");
                    break;
                }
                if (!Pattern.matches("^[0-9a-zA-Z]{6,16}$", newPassword2.getContent().trim())) {
                    ToastUtils.showTextToast("请输入数字或英文字母6-16位");
                    break;
                }
                // The length and charset checks run on each field before this comparison, so a
                // mismatch toast only appears for two valid passwords.
                if (!newPassword.getContent().trim().equals(newPassword2.getContent().trim())) {
                    ToastUtils.showTextToast("两次输入密码不一致");
                    break;
                }

                HashMap<String, String> map = new LinkedHashMap<>();
                UserBean userBean = SpUtil.getObject(context, UserBean.class);
                map.put("cid", String.valueOf(userBean.getCompanyid()));
                map.put("empid", String.valueOf(userBean.getId()));
                // Each hash input is the username, then the stored "cardnum" value in upper case,
                // then the password. For username "u1" and cardnum "ab" it hashes "u1AB" plus the
                // password, and getMD5's result is then upper-cased. Here the current password is
                // used untrimmed.
                map.put("oldpass", AppUtils.getMD5(userBean.getUsername() + SPUtils.get(this, "cardnum", "").toString().toUpperCase() + nowPassword.getContent()).toUpperCase());
                // Same scheme as oldpass, but using the trimmed new password, so that stray spaces
                // typed around it do not change the hash.
                map.put("newpass", AppUtils.getMD5(userBean.getUsername() + SPUtils.get(this, "cardnum", "").toString().toUpperCase() + newPassword.getContent().trim()).toUpperCase());
                RetrofitUtil.updatePassword(this, AppUtils.getJson(map), null, new RetrofitUtil.OnResponse() {
                    @Override
                    public boolean onSuccess(ResponseOuterBean bean, int errCode, String errMsg, Object data) {
                        // On 200 a fixed success message is shown; otherwise the server's errMsg
                        // is shown as is.
                        final String content = errCode == 200 ? "修改成功" : errMsg;
                        DialogUtil.showDialog(UpdatePasswordActivity.this, "提示", "", "确定", content, new MyDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Closes the screen only when the update succeeded; on failure the
                                // dialog just dismisses and the user can edit and retry.
                                if (errCode == 200) {
                                    UpdatePasswordActivity.this.finish();
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onFailed(Throwable t) {
                        // Unlike onSuccess, this returns false and shows no dialog of its own.
                        return false;
                    }
                });
                break;
        }
    }
}
