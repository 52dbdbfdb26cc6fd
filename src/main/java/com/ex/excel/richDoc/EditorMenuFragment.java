/*
 * Wires the format menu to RichEditorActivity. Buttons are matched by view id in onClickAction and
 * sent as exec command names with optional values, or as a script. The font family, size and line
 * height buttons open FontSettingFragment with the current value; the picked value comes back
 * through setFontSetting. That method updates the fields and, when the view exists, the labels,
 * and onCreateView restores the labels from the fields.
 */
package com.ex.excel.richDoc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ex.excel.R;

/**
 * The editor's format menu. Each button sends its command to the page through RichEditorActivity;
 * font family, size and line height open FontSettingFragment, and the picked values are shown
 * here; link and table open their panels.
 */
public class EditorMenuFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView and null before that.
     */
    TextView tvFontSize;
    TextView tvFontName;
    TextView tvFontSpacing;
    ColorPaletteView cpvFontTextColor;
    ColorPaletteView cpvHighlightColor;

    // Kept here as well as in the labels: the view is made again when a panel closes.
    private String fontName = "sans-serif";
    /**
     * Kept as strings because they are shown as label text and passed to FontSettingFragment
     * unchanged.
     */
    private String fontSize = "16";
    private String lineHeight = "1.5";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_menu, container, false);
        ButterKnife.bind(this, view);
        // Restores the labels from the fields, because the view is built again each time this
        // fragment is shown.
        tvFontName.setText(fontName);
        tvFontSize.setText(fontSize);
        tvFontSpacing.setText(lineHeight);
        // Each palette sends its "#RRGGBB" string with its own command name. editor() runs at tap
        // time, not when the listener is set.
        cpvFontTextColor.setOnColorChangeListener(color -> editor().exec("foreColor", color));
        cpvHighlightColor.setOnColorChangeListener(color -> editor().exec("hiliteColor", color));
        return view;
    }

    private RichEditorActivity editor() {
        // requireActivity throws if the fragment is detached, and the cast needs
        // RichEditorActivity as the host.
        return (RichEditorActivity) requireActivity();
    }

    /** Shows a value picked in FontSettingFragment. */
    void setFontSetting(int type, String value) {
        // Any type other than font family or size updates the line height, TYPE_LINE_HEIGHT
        // included.
        if (type == FontSettingFragment.TYPE_FONT_FAMILY) {
            fontName = value;
        } else if (type == FontSettingFragment.TYPE_FONT_SIZE) {
            fontSize = value;
        } else {
            lineHeight = value;
        }
        // Before the view exists only the fields change, and onCreateView shows them later.
        if (tvFontName != null) {
            tvFontName.setText(fontName);
            tvFontSize.setText(fontSize);
            tvFontSpacing.setText(lineHeight);
        }
    }

    void onClickFontFamily() {
        // Passes the current value so the panel can start from it.
        editor().showPanel(FontSettingFragment.newInstance(FontSettingFragment.TYPE_FONT_FAMILY, fontName));
    }

    void onClickFontSize() {
        editor().showPanel(FontSettingFragment.newInstance(FontSettingFragment.TYPE_FONT_SIZE, fontSize));
    }

    void onClickLineHeight() {
        editor().showPanel(FontSettingFragment.newInstance(FontSettingFragment.TYPE_LINE_HEIGHT, lineHeight));
    }

    /**
     * Looks up the tapped view's id in one chain; an id that matches no branch does nothing.
     */
    void onClickAction(View v) {
        RichEditorActivity editor = editor();
        int id = v.getId();
        if (id == R.id.iv_action_bold) {
            editor.exec("bold", null);
        } else if (id == R.id.iv_action_italic) {
            editor.exec("italic", null);
        } else if (id == R.id.iv_action_underline) {
            editor.exec("underline", null);
        } else if (id == R.id.iv_action_strikethrough) {
            editor.exec("strikeThrough", null);
        } else if (id == R.id.iv_action_justify_left) {
            editor.exec("justifyLeft", null);
        } else if (id == R.id.iv_action_justify_center) {
            editor.exec("justifyCenter", null);
        } else if (id == R.id.iv_action_justify_right) {
            editor.exec("justifyRight", null);
        } else if (id == R.id.iv_action_justify_full) {
            editor.exec("justifyFull", null);
        } else if (id == R.id.iv_action_subscript) {
            editor.exec("subscript", null);
        } else if (id == R.id.iv_action_superscript) {
            editor.exec("superscript", null);
        } else if (id == R.id.iv_action_insert_numbers) {
            editor.exec("insertOrderedList", null);
        } else if (id == R.id.iv_action_insert_bullets) {
            editor.exec("insertUnorderedList", null);
        } else if (id == R.id.iv_action_indent) {
            editor.exec("indent", null);
        } else if (id == R.id.iv_action_outdent) {
            editor.exec("outdent", null);
        } else if (id == R.id.iv_action_code_view) {
            // Code view runs a script instead of an exec command.
            editor.runScript("RE.toggleCodeView()");
        } else if (id == R.id.iv_action_blockquote) {
            // Block formats all use "formatBlock" with a tag name: blockquote, pre, p for normal
            // text, and h1 to h6 for headings.
            editor.exec("formatBlock", "blockquote");
        } else if (id == R.id.iv_action_code_block) {
            editor.exec("formatBlock", "pre");
        } else if (id == R.id.ll_normal) {
            editor.exec("formatBlock", "p");
        } else if (id == R.id.ll_h1) {
            editor.exec("formatBlock", "h1");
        } else if (id == R.id.ll_h2) {
            editor.exec("formatBlock", "h2");
        } else if (id == R.id.ll_h3) {
            editor.exec("formatBlock", "h3");
        } else if (id == R.id.ll_h4) {
            editor.exec("formatBlock", "h4");
        } else if (id == R.id.ll_h5) {
            editor.exec("formatBlock", "h5");
        } else if (id == R.id.ll_h6) {
            editor.exec("formatBlock", "h6");
        } else if (id == R.id.iv_action_insert_image) {
            // Images go through the activity's pickImage instead of a command.
            editor.pickImage();
        } else if (id == R.id.iv_action_insert_link) {
            // Link and table open their own panels, whose OK button does the insert and then
            // closes the panel.
            editor.showPanel(new EditHyperlinkFragment());
        } else if (id == R.id.iv_action_table) {
            editor.showPanel(new EditTableFragment());
        } else if (id == R.id.iv_action_line) {
            editor.exec("insertHorizontalRule", null);
        }
    }
}
