/*
 * Wires an EditHyperlinkFragment to its layout: the constructor assigns the address and
 * display-text EditTexts, then routes the back and OK buttons to the fragment's no-argument
 * handlers.
 */
package com.ex.excel.richDoc;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class EditHyperlinkFragment_ViewBinding implements Unbinder {
  public EditHyperlinkFragment_ViewBinding(EditHyperlinkFragment target, View source) {
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etDisplayText = Utils.findRequiredViewAsType(source, R.id.et_display_text, "field 'etDisplayText'", EditText.class);
    // DebouncingOnClickListener keeps one enabled flag shared by every such listener, so a second
    // tap in the same frame, even on the other button, is dropped.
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
