/*
 * Looks up the top bar and the RecyclerView by id in the inflated layout and assigns them to
 * CollectionActivity's fields. It throws if either view is missing or has another type.
 */
package com.ex.excel.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

// Generated code from Butter Knife. Do not modify!
public class CollectionActivity_ViewBinding implements Unbinder {
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  /**
   * Unbinding does nothing, so the fields keep their views for the life of the activity.
   */
  @Override public void unbind() {}
}
