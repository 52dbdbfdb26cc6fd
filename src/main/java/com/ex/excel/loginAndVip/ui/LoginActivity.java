/*
 * Login screen that checks the account, the password and the agreement toggle, then posts the
 * account and a password digest to api/dologin. startLogin opens it for a result with an isBuy
 * extra, and initView reads that extra into fromBuy. On a success code the returned user gets the
 * digest, is saved to UserSession, RESULT_OK is set and the screen finishes; if the login came
 * from a purchase and the user is not a member, VipActivity is opened. One click handler serves
 * the login button, both rule links and the agreement row, telling them apart by view id.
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
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.agree)
    ImageView agree;

    /**
     * Created and registered in initView; not used by the login flow shown.
     */
    IWXAPI wxApi;
    /**
     * Reset from the isBuy intent extra in initView, so it is false unless the caller passed true.
     */
    private boolean fromBuy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_loginactivity;
    }


    /**
     * Request code 100 is what a caller's onActivityResult receives; a successful login returns
     * RESULT_OK with it.
     */
    public static void startLogin(Activity activity, boolean isBuy) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isBuy", isBuy);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The password is digested once here, and that same value is sent and written into the saved
     * user.
     */
    private void doLogin(String account, String password) {
        final String md5pwd = Md5Util.md5(password);
        RxHttp.postForm("api/dologin")
                .add("appid", "YOUR_APP_ID")
                .add("username", account)
                .add("pwd", md5pwd)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog();
                        LoginActivity.this.
                                showWarningToast(
                                        LoginActivity.this.topBar, "登录失败");
                    }

                    @Override
                    public void onNext(ApiModel model) {
                        dismissLoadingDialog();
                        if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                            User user = model.getObj();
                            user.setPassword(md5pwd);
                            UserSession.getInstance().saveUser(user);
                            // The result is set before finish so the caller sees RESULT_OK; other
                            // exits leave the default result.
                            LoginActivity.this.setResult(Activity.RESULT_OK);
                            LoginActivity.this.finish();
                            //判断是否来至购买
                            if (fromBuy && user.getIsVip() == 0) {
                                LoginActivity.this.startActivity(new Intent(LoginActivity.this, VipActivity.class));
                            }
                        } else if (TextUtils.isEmpty(model.getMsg())) {
                            LoginActivity.this.showWarningToast(LoginActivity.this.topBar, "网络异常，请重试！");
                        } else {
                            LoginActivity.this.showWarningToast(LoginActivity.this.topBar, model.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initView() {
        //微信注册
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Reading the extra here means a plain start without the extra counts as a normal,
        // non-purchase login.
        this.fromBuy = getIntent().getBooleanExtra("isBuy", false);
        topBar.setTitle("账号登录");

        topBar.addLeftImageButton(R.mipmap.login_backicon,
                R.id.topbar_right_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @OnClick
    public void loginAction(final View view) {

        // Every id here must also get a listener in LoginActivity_ViewBinding, or its case is
        // never reached.
        switch (view.getId()) {
            case R.id.login:
                String accounttxt = account.getText().toString();

                String passwordtxt = password.getText().toString();
                // Checks stop at the first failure: empty account, then empty password, then an
                // unticked agreement.
                if (accounttxt.isEmpty()) {
                    showTipToast(view, "请输入账号");
                    return;
                }
                if (passwordtxt.isEmpty()) {
                    showTipToast(view, "请输入密码");
                    return;
                }
                // The agreement state lives only in the ImageView's selected flag; the image
                // resource is changed alongside it to match.
                if (!agree.isSelected()) {
                    showTipToast(topBar, "请阅读并勾选用户协议");
                    return;
                }
                showLoadingDialog("正在登录...");
                doLogin(accounttxt, passwordtxt);
                break;
            // Opening either rule document also ticks the agreement, so the user can then log in
            // without tapping the toggle.
            case R.id.userRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                // The rules link passes 1 and the privacy link passes 0 to PrivacyActivity.start.
                PrivacyActivity.start(this, 1);
                break;
            case R.id.privateRule:
                agree.setSelected(true);
                agree.setImageResource(R.mipmap.login_checkbox_sel);
                PrivacyActivity.start(this, 0);
                break;
            // Tapping the row flips the selected flag and swaps the checkbox image to match the
            // new state.
            case R.id.agreeLayout:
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
