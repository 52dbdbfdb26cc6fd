/*
 * Connects AboutActivity's four view fields to the views in its inflated layout. The constructor
 * looks up each id under source and casts the view to the field's type, so the fields can be used
 * as soon as this object is built.
 */
package com.ex.excel.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

// Generated code from Butter Knife. Do not modify!
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws an exception naming the field when the id is absent or the view has another
   * type. A layout edit that drops or retypes tvDesc therefore fails here rather than later.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
