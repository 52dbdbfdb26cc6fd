/*
 * Wires WebViewActivity by finding the WebView and title TextView by id into its fields and
 * routing btnBack clicks to onViewClick.
 */
package com.ex.excel.activty;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class WebViewActivity_ViewBinding implements Unbinder {

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // back reaches onViewClick once.
    Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind() {}
}
