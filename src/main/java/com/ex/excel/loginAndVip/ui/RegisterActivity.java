/*
 * Collects an account name and a password entered twice and validates them locally. It then
 * registers the account with the app server as loginType "1" and, on success, stores the returned
 * user as the logged-in session. It is launched for a result with request code 100 and sets
 * RESULT_OK only on success, which a caller such as LoginMiddleActivity checks to close itself.
 * Every click, including the agreement checkbox and the policy links, goes through registerAction,
 * which switches on the view id.
 */
package com.ex.excel.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.activty.PrivacyActivity;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * Read from the "isBuy" extra in initView; when true, a non-VIP user is sent to VipActivity
     * after registering.
     */
    private boolean fromBuy = false;

    /**
     * Request code 100 is the one LoginMiddleActivity.onActivityResult matches.
     */
    public static void start(Activity activity, boolean isBuy) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("isBuy", isBuy);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_registeractivity;
    }

    @Override
    protected void initView() {
        fromBuy = getIntent().getBooleanExtra("isBuy", false);

        topBar.setTitle("注册");
        topBar
                .addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                RegisterActivity.this.finish();
                            }
                        });
    }

    @OnClick()
    public void registerAction(View view) {
        switch (view.getId()) {
            case R.id.register:
                // 1. 准备注册参数
                String accountName = account.getText().toString();
                String passwordText = password.getText().toString();
                String confirmText = password1.getText().toString();
                // Checks run in order and stop at the first failure; for example, account "abc12"
                // (5 characters) is rejected for length before the password is looked at.
                if (accountName.isEmpty()) {
                    showTipToast(view, "请输入账号");
                    return;
                }
                if (accountName.length() < 6) {
                    showTipToast(view, "账号的长度不能少于6个字符");
                    return;
                }
                if (passwordText.isEmpty()) {
                    showTipToast(view, "请输入密码");
                    return;
                }
                if (passwordText.length() < 6) {
                    showTipToast(view, "密码的长度不能少于6个字符");
                    return;
                }
                // The two entries are compared as raw text, before any hashing.
                if (!passwordText.equals(confirmText)) {
                    showTipToast(view, "密码不一致");
                    return;
                }
                // The agreement is checked last, so field errors are reported first; its toast
                // anchors on topBar while the others anchor on the tapped view.
                if (!agree.isSelected()) {
                    showTipToast(topBar, "请阅读并勾选用户协议");
                    return;
                }
                // onError and the start of onNext both dismiss this dialog, so every outcome
                // closes it.
                showLoadingDialog("请稍后...");
                // Only this MD5 hash is sent and stored on the User; the plain text never leaves
                // this method.
                String pwd = Md5Util.md5(passwordText);

                // 注册成功后自动登录
                RxHttp request = RxHttp.postForm("api/doRegister");
                ((ObservableLife) request
                        .add("appid", "YOUR_APP_ID")
                        .add("username", accountName) // 注册使用用户名 (account)
                        .add("pwd", pwd) // 注册使用密码 (password)
                        .add("loginType", "1") // 账号注册为1，微信登录为2
                        .asClass(ApiModel.class)
                        .to(RxLife.toMain(this)))
                        .subscribe(
                                new DisposableObserver<ApiModel>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        // 处理错误
                                        dismissLoadingDialog();
                                        showWarningToast(view, "网络异常，请重试！");
                                    }

                                    @Override
                                    public void onNext(ApiModel model) {
                                        dismissLoadingDialog();
                                        if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                                            // 2. 注册成功后自动登录
                                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                                            User user = model.getObj();
                                            // 3. 保存登录会话信息
                                            user.setPassword(pwd);
                                            UserSession.getInstance().saveUser(user);
                                            // setResult must come before finish for the caller to
                                            // receive RESULT_OK.
                                            setResult(RESULT_OK);
                                            RegisterActivity.this.finish();
                                            // Example: a purchase-started registration returning
                                            // getIsVip() 0 opens VipActivity after this screen
                                            // closes.
                                            if (fromBuy && user.getIsVip() == 0) {
                                                startActivity(new Intent(RegisterActivity.this, VipActivity.class));
                                            }
                                        } else if (model.getCode() == AdConfigModel.USEREXISTCODE) {
                                            // 账号已存在
                                            showWarningToast(view, "账号已存在");
                                        } else {
                                            // Any other code shows the server message, or a
                                            // generic network message when that is empty.
                                            if (TextUtils.isEmpty(model.getMsg())) {
                                                showWarningToast(view, "网络异常，请重试！");
                                            } else {
                                                showWarningToast(view, model.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        // 请求完成
                                    }
                                });
                break;
            case R.id.userRule:
                // Opening a policy page also ticks the agreement; index 1 for userRule, 0 for
                // privateRule.
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 1);
                break;
            case R.id.privateRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 0);
                break;
            case R.id.agreeLayout:
                // Toggles the selection and swaps the checkbox image to match, which the register
                // check reads.
                agree.setSelected(!agree.isSelected());
                if (agree.isSelected()) {
                    agree.setImageResource(R.mipmap.login_checkbox_sel);
                } else {
                    agree.setImageResource(R.mipmap.login_checkbox_nor);
                }
                break;
        }
    }
}
