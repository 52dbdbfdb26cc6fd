/*
 * Binds the add and mine buttons in TableFragment's layout to its onClick through debouncing
 * listeners, throwing if either id is missing. No field is assigned, so unbind has nothing to
 * clear.
 */
package com.ex.excel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class TableFragment_ViewBinding implements Unbinder {
  public TableFragment_ViewBinding(final TableFragment target, View view) {
    View view2 = Utils.findRequiredView(view, R.id.add, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.mine, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind() {
  }
}
