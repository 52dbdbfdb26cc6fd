/*
 * Reads a link address and display text, then has RichEditorActivity insert the link and close the
 * panel.
 */
package com.ex.excel.richDoc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ex.excel.R;

/**
 * Asks for a link's address and the text shown for it. OK inserts the link (the address stands in
 * for an empty text); back closes the panel.
 */
public class EditHyperlinkFragment extends Fragment {
    EditText etAddress;
    EditText etDisplayText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_hyperlink, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Closes without inserting anything.
     */
    void onClickBack() {
        ((RichEditorActivity) requireActivity()).closePanel();
    }

    void onClickOK() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String address = etAddress.getText().toString().trim();
        String text = etDisplayText.getText().toString().trim();
        // An empty address shows a toast and keeps the panel open with its input.
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(getContext(), "请输入链接地址", Toast.LENGTH_SHORT).show();
            return;
        }
        RichEditorActivity editor = (RichEditorActivity) requireActivity();
        // With the display text left empty, the address itself becomes the visible text.
        editor.insertLink(address, TextUtils.isEmpty(text) ? address : text);
        // Closed only after the insert, so the insert runs while this fragment is still attached.
        editor.closePanel();
    }
}
