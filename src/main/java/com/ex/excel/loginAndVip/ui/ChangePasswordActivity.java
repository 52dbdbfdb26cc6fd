/*
 * Screen for changing the password of the user held in UserSession. A tap on the edit button runs
 * editAction, which checks the three fields in order and stops at the first failure with a tip
 * toast. It then shows a loading dialog and posts digests of the old and new passwords to
 * api/updatePsw. On a success code the returned user gets the new digest, is saved to the session,
 * and the screen closes; other codes or a failed request show a warning and keep the screen open.
 */
package com.ex.excel.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * These fields are assigned by ChangePasswordActivity_ViewBinding; they are null until binding
     * has run.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.et_pass2)
    EditText password2;


    @Override
    protected void initView() {
        topBar.setTitle("修改密码");

        topBar.addLeftImageButton(R.mipmap.login_backicon,
                R.id.topbar_right_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_changepasswordactivity;
    }

    /**
     * No id is given here; ChangePasswordActivity_ViewBinding attaches this method to R.id.edit.
     */
    @OnClick
    public void editAction(final View view) {
        String oldpassword = password.getText().toString();
        String newpassword = password1.getText().toString();
        String newpassword2 = password2.getText().toString();
        // Checks run in this order, so with an empty old password and a short new one only the
        // old-password tip appears.
        if (oldpassword.isEmpty()) {
            showTipToast(view, "请输入旧密码");
            return;
        }
        if (newpassword.isEmpty()) {
            showTipToast(view, "请输入新密码");
            return;
        }
        // Length counts chars, so "12345" (5) is rejected and "123456" (6) passes; the old
        // password has no length check.
        if (newpassword.length()<6) {
            showTipToast(view, "新密码的长度不能少于6个字符");
            return;
        }
        // Comparing the confirmation against the new password with equals means a case difference
        // such as "abc123" vs "ABC123" counts as a mismatch.
        if (!newpassword2.equals(newpassword)) {
            showTipToast(view, "密码不一致");
            return;
        }

        // Both onNext and onError dismiss this dialog, so every path that ends the request closes
        // it.
        showLoadingDialog("请稍后...");
        // Declared final so the anonymous observer can write the same digest into the saved user.
        final String md5StringNew = Md5Util.md5(newpassword);

        RxHttp.postForm("api/updatePsw")
                .add("appid", "YOUR_APP_ID")
                .add("username", UserSession.getInstance().getUser().getUsername())
                .add("oldPsw", Md5Util.md5(oldpassword))
                .add("newPsw", md5StringNew)
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<ApiModel>() {
                    @Override
                    public void onNext(ApiModel model) {
                        dismissLoadingDialog();
                        // Only SUCCESSCODE counts as success; any other code falls through to a
                        // warning toast.
                        if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                            Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                            User user = model.getObj();
                            // The cached user is given the new digest before saving, so the
                            // session holds the password just set.
                            user.setPassword(md5StringNew);
                            UserSession.getInstance().saveUser(user);
                            finish();
                        } else if (TextUtils.isEmpty(model.getMsg())) {
                            showWarningToast(ChangePasswordActivity.this.topBar, "网络异常，请重试！");
                        } else {
                            showWarningToast(ChangePasswordActivity.this.topBar, model.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog();
                        // Anchors the toast on the clicked view, unlike the onNext warnings, which
                        // use the top bar.
                        showWarningToast(view, "密码修改失败");
                    }
                });
    }
}
