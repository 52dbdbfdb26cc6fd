/*
 * Assigns the layout's required RecyclerView with id list to the fragment's list field, throwing
 * if the layout lacks it.
 */
package com.ex.excel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  public RecommendFragment_ViewBinding(RecommendFragment target, View view) {
    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
  }

  public void unbind() {
  }
}
