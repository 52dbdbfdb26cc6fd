package com.ex.excel.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.util.Md5Util;
import com.ex.excel.util.UserSession;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import j.f.i.r;
import j.f.i.t;

public class ChangePasswordActivity extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    EditText password;
    @BindView
    EditText password1;
    @BindView
    EditText password2;


    @Override
    protected void initView() {
        topBar.u("修改密码");

        topBar.o(R.mipmap.login_backicon,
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

    @OnClick
    public void editAction(final View view) {
        String oldpassword = password.getText().toString();
        String newpassword = password1.getText().toString();
        String newpassword2 = password2.getText().toString();
        if (oldpassword.isEmpty()) {
            showTipToast(view, "请输入旧密码");
            return;
        }
        if (newpassword.isEmpty()) {
            showTipToast(view, "请输入新密码");
            return;
        }
        if (newpassword.length()<6) {
            showTipToast(view, "新密码的长度不能少于6个字符");
            return;
        }
        if (!newpassword2.equals(newpassword)) {
            showTipToast(view, "密码不一致");
            return;
        }

        showLoadingDialog("请稍后...");
        final String md5StringNew = Md5Util.md5(newpassword);

        ((f_2) ((t) ((t) ((t) ((t) r.r("api/updatePsw")
                .h("appid", "YOUR_APP_ID"))
                .h("username", UserSession.getInstance().getUser().getUsername()))
                .h("oldPsw", Md5Util.md5(oldpassword)))
                .h("newPsw", md5StringNew))
                .b(ApiModel.class)
                .g(h_2.c(this)))
                .c(new g.a.a.g.a<ApiModel>() {
                    @Override
                    public void f(ApiModel model) {
                        dismissLoadingDialog();
                        if (model.getCode() == 200) {
                            Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                            User user = model.getObj();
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
                    public void a() {

                    }

                    @Override
                    public void b(Throwable throwable) {
                        dismissLoadingDialog();
                        showWarningToast(view, "密码修改失败");
                    }
                });
    }
}
