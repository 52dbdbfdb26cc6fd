/*
 * Offers a login hub where the user can sign in through WeChat or move on to the account login and
 * registration screens, with WeChat gated by an agreement checkbox. The WeChat path is a chain of
 * calls. The SDK callback's code goes to loginWithWechatCode, the token response goes to
 * fetchWechatUserInfo, and the profile goes to registerWechatUser. If the server reports the user
 * already exists, the chain ends in loginWithPassword with the openid as both name and password.
 * Each success stores the returned User in UserSession and closes this screen, and a
 * purchase-started login by a non-VIP user also opens VipActivity. The loading dialog is shown
 * once at the start of the WeChat chain and dismissed by whichever step ends it.
 */
package com.ex.excel.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.activty.PrivacyActivity;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.ex.excel.util.WeChatLogin;
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.wechatpay.WechatLoginModel;
import com.ex.excel.loginAndVip.wechatpay.WechatUserInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;

public class LoginMiddleActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.agree)
    ImageView agree;
    /**
     * Read from the "isBuy" extra in initView; decides whether a successful non-VIP login
     * continues to VipActivity.
     */
    private boolean fromBuy = false;

    /**
     * Logs in with the given name and an MD5 hash of the given password. It never shows the
     * loading dialog but does dismiss it, so it relies on the caller having shown one.
     */
    private void loginWithPassword(String username, String password) {
        // The same hash is sent to the server and stored on the User, so the session keeps only
        // the hashed form.
        String pwd = Md5Util.md5(password);
        RxHttp request = RxHttp.postForm("api/dologin");
        ((ObservableLife) request
                .add("appid", "YOUR_APP_ID")
                .add("username", username)
                .add("pwd", pwd)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this)))
                .subscribe(
                        new DisposableObserver<ApiModel>() {
                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                showWarningToast(topBar, "登录失败");
                            }

                            @Override
                            public void onNext(ApiModel model) {
                                dismissLoadingDialog();
                                // Any code other than SUCCESSCODE counts as failure, showing the
                                // server message or, when that is empty, a generic network
                                // message.
                                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                                    Toast.makeText(LoginMiddleActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                    User user = model.getObj();
                                    // 3. 保存登录会话信息
                                    user.setPassword(pwd);
                                    UserSession.getInstance().saveUser(user);
                                    // finish only marks the screen to close, so the VipActivity
                                    // launch below still runs from this context.
                                    finish();
                                    // Example: fromBuy true and getIsVip() 0 opens VipActivity;
                                    // any other isVip value, or a login not started from a
                                    // purchase, just returns.
                                    if (fromBuy && user.getIsVip() == 0) {
                                        startActivity(new Intent(LoginMiddleActivity.this, VipActivity.class));
                                    }
                                } else {
                                    if (TextUtils.isEmpty(model.getMsg())) {
                                        showWarningToast(topBar, "网络异常，请重试！");
                                    } else {
                                        showWarningToast(topBar, model.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    /**
     * Registers the WeChat user with the openid as username, its MD5 as password, loginType "2"
     * and the WeChat nickname.
     */
    private void registerWechatUser(WechatUserInfo userInfo) {
        // loginWithPassword hashes its password argument the same way, so passing it the openid
        // later reproduces this exact pwd.
        String pwd = Md5Util.md5(userInfo.openid);
        RxHttp request = RxHttp.postForm("api/doRegister");
        ((ObservableLife) request
                .add("appid", "YOUR_APP_ID")
                .add("username", userInfo.openid)
                .add("pwd", pwd)
                .add("loginType", "2")
                .add("nickName", userInfo.nickname)

                .asClass(ApiModel.class)
                .to(RxLife.toMain(this)))
                .subscribe(
                        new DisposableObserver<ApiModel>() {
                            @Override
                            public void onError(Throwable e) {
                                // 处理错误
                                dismissLoadingDialog();
                                showWarningToast(topBar, "网络异常，请重试！");
                            }

                            @Override
                            public void onNext(ApiModel model) {
                                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                                    dismissLoadingDialog();
                                    // 2. 注册成功后自动登录
                                    Toast.makeText(LoginMiddleActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                    User user = model.getObj();
                                    // 3. 保存登录会话信息
                                    user.setPassword(pwd);
                                    UserSession.getInstance().saveUser(user);
                                    finish();
                                    if (fromBuy && user.getIsVip() == 0) {
                                        startActivity(new Intent(LoginMiddleActivity.this, VipActivity.class));
                                    }
                                } else if (model.getCode() == AdConfigModel.USEREXISTCODE) {
                                    //用openid登录
                                    loginWithPassword(userInfo.openid, userInfo.openid);

                                } else {
                                    // Only this branch and the success branch dismiss here; the
                                    // existing-user branch leaves the dialog open for
                                    // loginWithPassword to close when its request ends.
                                    dismissLoadingDialog();
                                    if (TextUtils.isEmpty(model.getMsg())) {
                                        showWarningToast(topBar, "网络异常，请重试！");
                                    } else {
                                        showWarningToast(topBar, model.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                                // 请求完成
                            }
                        });
    }

    /**
     * isBuy travels as the "isBuy" extra that initView reads back.
     */
    public static void start(Context context, boolean isBuy) {
        Intent intent = new Intent(context, LoginMiddleActivity.class);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_middle_activity;
    }

    /**
     * 微信登录
     */

    private void loginWithWechatCode(String code) {

        // 显示加载对话框
        showLoadingDialog("正在登录...");

        // Builds the WeChat OAuth request that exchanges the one-time code from the SDK for an
        // access_token and openid.
        String url = String.format(
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET", // 需要替换为实际的App Secret
                code
        );

        // RxLife.toMain delivers results on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks can update views directly.
        RxHttp.get(url)
                .asClass(WechatLoginModel.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        model -> onWechatTokenFetched(model),
                        throwable -> onWechatTokenError(throwable)
                );
    }

    /**
     * 获取微信用户信息
     */
    private void fetchWechatUserInfo(String accessToken, String openid) {
        String url = String.format(
                "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
                accessToken,
                openid
        );

        RxHttp.get(url)
                .asClass(WechatUserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        userInfo -> onWechatUserInfoFetched(userInfo),
                        throwable -> onWechatUserInfoError(throwable)
                );
    }

    /**
     * Access Token获取成功回调
     */
    private void onWechatTokenFetched(WechatLoginModel model) throws Throwable {
        // Hands the token and openid straight to the profile request; the loading dialog stays up
        // for it.
        fetchWechatUserInfo(model.access_token, model.openid);
    }

    /**
     * Access Token获取失败回调
     */
    private void onWechatTokenError(Throwable throwable) throws Throwable {
        dismissLoadingDialog();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 用户信息获取成功回调
     */
    private void onWechatUserInfoFetched(WechatUserInfo userInfo) throws Throwable {
        // 处理微信错误码
        if (userInfo.errcode != null && !userInfo.errcode.isEmpty()) {
            // A profile with a non-empty errcode is treated as a failed login and stops the chain;
            // only a null or empty errcode goes on to registration.
            Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        } else {
            // 用微信用户信息注册
            registerWechatUser(userInfo);
        }
    }

    /**
     * 用户信息获取失败回调
     */
    private void onWechatUserInfoError(Throwable throwable) throws Throwable {
        dismissLoadingDialog();
        Toast.makeText(this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        // A missing extra defaults to false, which behaves like a plain login.
        fromBuy = getIntent().getBooleanExtra("isBuy", false);
        topBar.setTitle("登录");
        // The back button closes the screen without setting a result.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(view -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity.start uses request code 100 and sets RESULT_OK only after a successful
        // registration, so this screen closes once the user has registered there; other results
        // keep it open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat:
                // Only the WeChat button is gated by the agreement box; the login and register
                // buttons open their screens regardless.
                if (!agree.isSelected()) {
                    showTipToast(topBar, "请阅读并勾选用户协议");
                    return;
                }
                // The SDK is initialised on each tap, before login starts.
                WeChatLogin.init(this, "YOUR_WECHAT_APP_ID");
                WeChatLogin.getInstance().login(new WeChatLogin.LoginCallback() {
                    @Override
                    public void onCode(String code) {
                        // The code received here starts the token → profile → register-or-login
                        // chain.
                        loginWithWechatCode(code);
                    }

                    @Override
                    public void onFail() {
                        Toast.makeText(context, "登录失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(context, "用户取消", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.login:
                LoginActivity.startLogin(this, fromBuy);
                break;
            case R.id.register:
                RegisterActivity.start(this, fromBuy);
                break;
            case R.id.privateRule:
                // Opening either policy page also ticks the agreement; PrivacyActivity gets index
                // 0 for privateRule and 1 for userRule.
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 0);
                break;
            case R.id.userRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 1);
                break;
            case R.id.agreeLayout:
                // Toggles the selection and keeps the checkbox image in step with it; isSelected
                // is the state the WeChat check reads.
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
