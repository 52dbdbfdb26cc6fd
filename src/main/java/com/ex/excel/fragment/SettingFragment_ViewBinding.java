/*
 * Connects SettingFragment to its inflated view by assigning the username TextView and giving each
 * of the eight clickable rows a debouncing listener. Every listener forwards to the fragment's
 * single onClick, which then switches on the view id. Each lookup is a required one, so a layout
 * missing any of these ids throws during binding. The fragment is kept in a field so unbind can
 * reach it later.
 */
package com.ex.excel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the field this constructor set.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(final SettingFragment target, View view) {
    this.target = target;
    target.username = Utils.findRequiredViewAsType(view, R.id.username, "field 'username'", TextView.class);
    // Attaching the listener to the view found by this id is what makes view.getId() in onClick
    // match its case. The string names the target in the error thrown when the id is missing.
    View view2 = Utils.findRequiredView(view, R.id.videoCollect, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which keeps a quick double tap from starting a screen twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.mobanDown, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.about, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.feedback, "method 'onClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.privacy, "method 'onClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.userrule, "method 'onClick'");
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.loginLayout, "method 'onClick'");
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.vipcenter, "method 'onClick'");
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the username field, so the fragment lets go of its destroyed view; the listeners go
   * with the views that hold them.
   */
  public void unbind() {
    target.username = null;
  }
}
