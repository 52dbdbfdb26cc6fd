/*
 * Connects UserActivity's fields to the views of its inflated layout and routes four clickable
 * views to its btnClick handler. The constructor looks up each id in source, casts it to the field
 * type where one is declared, and wraps btnClick in a DebouncingOnClickListener, which drops a
 * click that arrives right after another. Because every lookup is required, a layout missing any
 * of these ids makes construction fail instead of leaving a null field.
 */
package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
    target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
    target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);
    // continueVip is both a field and a click target, so the view is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
    target.continueVip = Utils.castView(view, R.id.continueVip, "field 'continueVip'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // changePassword is declared as a plain View, so no cast is needed before the listener is
    // attached.
    target.changePassword = Utils.findRequiredView(source, R.id.changePassword, "field 'changePassword' and method 'btnClick'");
    target.changePassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    target.limitDayLayout = Utils.findRequiredView(source, R.id.limitDayLayout, "field 'limitDayLayout'");
    view = Utils.findRequiredView(source, R.id.delAccount, "field 'delAccount' and method 'btnClick'");
    target.delAccount = Utils.castView(view, R.id.delAccount, "field 'delAccount'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    // loginOut has no field in the activity; it is looked up only to attach the click handler,
    // reusing the shared view variable.
    view = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
