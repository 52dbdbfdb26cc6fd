/*
 * Binds the login layout to LoginActivity: it looks up the top bar, the account and password
 * fields and the agreement image by id and assigns them to the target. It then attaches debouncing
 * listeners to four clickable views (the login button, the two rule links and the agreement row),
 * and each one calls the same loginAction with the clicked view. loginAction's switch on the view
 * id decides what happens, so a new clickable id needs both a listener here and a case there.
 */
package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // Butter Knife's required lookups throw if an id is missing from the inflated layout, so
        // binding fails at once instead of leaving a null field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
        // Debouncing drops rapid repeat taps, so a double tap on login sends one request.
        Utils.findRequiredView(source, R.id.login, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
        // The two rule links and the agreement row share the handler; each tap of the row flips
        // the agreement once, as repeat taps are debounced.
        Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
        Utils.findRequiredView(source, R.id.privateRule, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
        Utils.findRequiredView(source, R.id.agreeLayout, "method 'loginAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });

    }

    @Override public void unbind() {}
}
