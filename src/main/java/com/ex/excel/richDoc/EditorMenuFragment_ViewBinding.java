/*
 * Connects an EditorMenuFragment to its layout in one constructor pass, assigning three TextView
 * fields and two ColorPaletteView fields and attaching a click listener to each control. Every
 * listener is a DebouncingOnClickListener whose doClick forwards to a fragment method. Those
 * listeners share one enabled flag, so after any tap all of them ignore clicks until a posted
 * runnable re-enables them. A few controls have their own no-argument handlers, while the long
 * tail, from the bold button to the line button, all call onClickAction with the tapped view,
 * leaving the fragment to tell them apart from that view alone.
 */
package com.ex.excel.richDoc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;

public class EditorMenuFragment_ViewBinding implements Unbinder {
  public EditorMenuFragment_ViewBinding(EditorMenuFragment target, View source) {
    // Each required lookup throws if the layout has no view with the id, and the quoted
    // description only appears in that exception's message.
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    View view;
    // The font-name view is both a field and a click target, so it is found once with
    // findRequiredView and then checked as a TextView by castView, which throws on any other type.
    view = Utils.findRequiredView(source, R.id.tv_font_name, "field 'tvFontName' and method 'onClickFontFamily'");
    target.tvFontName = Utils.castView(view, R.id.tv_font_name, "field 'tvFontName'", TextView.class);
    // Unlike the shared action buttons below, this handler takes no view argument, so
    // onClickFontFamily gets nothing from the click itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontFamily();
      }
    });
    target.tvFontSpacing = Utils.findRequiredViewAsType(source, R.id.tv_font_spacing, "field 'tvFontSpacing'", TextView.class);
    // Both palettes must be ColorPaletteView instances at these ids, otherwise the typed lookup
    // throws before any later listener is attached.
    target.cpvFontTextColor = Utils.findRequiredViewAsType(source, R.id.cpv_font_text_color, "field 'cpvFontTextColor'", ColorPaletteView.class);
    target.cpvHighlightColor = Utils.findRequiredViewAsType(source, R.id.cpv_highlight_color, "field 'cpvHighlightColor'", ColorPaletteView.class);
    // The font-size and line-height rows are bound only as click targets, with no field kept on
    // the fragment, and each calls its own handler.
    Utils.findRequiredView(source, R.id.ll_font_size, "method 'onClickFontSize'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSize();
      }
    });
    Utils.findRequiredView(source, R.id.ll_line_height, "method 'onClickLineHeight'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineHeight();
      }
    });
    // From here on every control forwards v to onClickAction; for example, tapping iv_action_bold
    // hands that very view over, so the fragment can only distinguish bold from italic by what v
    // carries, such as its id.
    Utils.findRequiredView(source, R.id.iv_action_bold, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_italic, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_underline, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_strikethrough, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // Four alignment buttons, left, center, right and full, follow the four style toggles and use
    // the same shared handler.
    Utils.findRequiredView(source, R.id.iv_action_justify_left, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_justify_center, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_justify_right, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_justify_full, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // Subscript, superscript, numbered and bulleted list, indent and outdent controls are all
    // routed identically through onClickAction.
    Utils.findRequiredView(source, R.id.iv_action_subscript, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_superscript, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_insert_numbers, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_insert_bullets, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_indent, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_outdent, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // The code view, blockquote and code block buttons continue the same pattern with no extra
    // arguments or state.
    Utils.findRequiredView(source, R.id.iv_action_code_view, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_blockquote, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_code_block, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // The paragraph-format rows ll_normal and ll_h1 through ll_h6 are container ids rather than
    // icons, yet they too go through onClickAction, so the view passed is the row itself.
    Utils.findRequiredView(source, R.id.ll_normal, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h1, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h2, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h3, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h4, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h5, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_h6, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // The insert image, insert link, table and line buttons close the shared group.
    Utils.findRequiredView(source, R.id.iv_action_insert_image, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_insert_link, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_action_table, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
    // This is the last binding; because lookups are sequential and required, a missing id anywhere
    // above throws and leaves every later control without a listener.
    Utils.findRequiredView(source, R.id.iv_action_line, "method 'onClickAction'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAction(v);
      }
    });
  }

  @Override public void unbind() {}
}
