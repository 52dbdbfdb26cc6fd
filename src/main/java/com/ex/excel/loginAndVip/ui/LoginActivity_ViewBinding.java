package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = c.c(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = c.c(source, R.id.et_pass, "field 'password'", EditText.class);
        target.agree = c.c(source, R.id.agree, "field 'agree'", ImageView.class);
        c.b(source, R.id.login, "method 'loginAction'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
        c.b(source, R.id.userRule, "method 'loginAction'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
        c.b(source, R.id.privateRule, "method 'loginAction'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
        c.b(source, R.id.agreeLayout, "method 'loginAction'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });

    }
}
