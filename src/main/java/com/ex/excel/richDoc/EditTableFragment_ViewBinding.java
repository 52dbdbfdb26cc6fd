/*
 * Wires an EditTableFragment to its layout: the rows and columns EditTexts are assigned first,
 * then the back and OK buttons get debounced listeners calling onClickBack and onClickOK.
 */
package com.ex.excel.richDoc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class EditTableFragment_ViewBinding implements Unbinder {
  public EditTableFragment_ViewBinding(EditTableFragment target, View source) {
    // Lookups run in order and each throws if its id is missing, so a failure here also stops
    // every binding after it.
    target.etRows = Utils.findRequiredViewAsType(source, R.id.et_rows, "field 'etRows'", EditText.class);
    target.etCols = Utils.findRequiredViewAsType(source, R.id.et_cols, "field 'etCols'", EditText.class);
    Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOK'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
  }

  @Override public void unbind() {}
}
