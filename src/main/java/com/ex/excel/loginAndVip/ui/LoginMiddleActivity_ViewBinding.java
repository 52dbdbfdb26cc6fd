/*
 * Wires LoginMiddleActivity's layout to its fields and click handler. It looks up topBar and agree
 * by id and attaches a listener to each of the six clickable views. All six listeners route to the
 * single onClick, which tells them apart by view id. The required lookups throw an exception
 * naming the field or method when the layout lacks that id, so the layout must contain every id
 * listed here. The debouncing listener filters rapid repeated taps.
 */
package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginMiddleActivity_ViewBinding implements Unbinder {
  public LoginMiddleActivity_ViewBinding(LoginMiddleActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", ImageView.class);
    // One local is reused for each clickable view, because after lookup only its listener matters.
    View view;
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userRule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateRule, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeLayout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
