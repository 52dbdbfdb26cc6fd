/*
 * Binds a FontSettingFragment's rvContainer RecyclerView from the source view by id, throwing if
 * that id is missing or holds another view type.
 */
package com.ex.excel.richDoc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class FontSettingFragment_ViewBinding implements Unbinder {
  public FontSettingFragment_ViewBinding(FontSettingFragment target, View source) {
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
  }

  @Override public void unbind() {}
}
