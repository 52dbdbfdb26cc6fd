/*
 * Binds a ColorPaletteView's llColorContainer LinearLayout from the source view by id, throwing if
 * the id is missing or holds another type.
 */
package com.ex.excel.richDoc;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class ColorPaletteView_ViewBinding implements Unbinder {
  public ColorPaletteView_ViewBinding(ColorPaletteView target, View source) {
    target.llColorContainer = Utils.findRequiredViewAsType(source, R.id.ll_color_container, "field 'llColorContainer'", LinearLayout.class);
  }

  @Override public void unbind() {}
}
