/*
 * Connects RegisterActivity's layout to its fields: the top bar, the account field, the two
 * password fields and the agreement image. Each is looked up by id and cast, and the lookup throws
 * an exception naming the field if the id is missing. The register button, both policy links and
 * the agreement row each get a debouncing click listener that forwards to registerAction, which
 * tells them apart by view id.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
    target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
    View view;
    // Only these four ids get listeners, so a new case added to registerAction needs its own
    // binding here to ever fire.
    view = Utils.findRequiredView(source, R.id.register, "method 'registerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userRule, "method 'registerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateRule, "method 'registerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeLayout, "method 'registerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerAction(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
