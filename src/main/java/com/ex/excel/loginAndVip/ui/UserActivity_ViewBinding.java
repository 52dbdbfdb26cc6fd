package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    View view;
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.username = c.c(source, R.id.username, "field 'username'", TextView.class);
    target.nick = c.c(source, R.id.nick, "field 'nick'", TextView.class);
    target.vipState = c.c(source, R.id.vipState, "field 'vipState'", TextView.class);
    target.vipType = c.c(source, R.id.vipType, "field 'vipType'", TextView.class);
    target.vipAvailableDays = c.c(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
    view = c.b(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
    target.continueVip = c.a(view, R.id.continueVip, "field 'continueVip'", TextView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.changePassword = c.b(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
    target.changePassword.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.limitDayLayout = c.b(source, R.id.limitDayLayout, "field 'limitDayLayout'");
    view = c.b(source, R.id.delAccount, "field 'delAccount' and method 'btnClick'");
    target.delAccount = c.a(view, R.id.delAccount, "field 'delAccount'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = c.b(source, R.id.loginOut, "method 'btnClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.btnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
