/*
 * Reads a row and column count and has RichEditorActivity insert a table of that size, then close
 * the panel. Input that toInt cannot parse becomes 0 and is rejected.
 */
package com.ex.excel.richDoc;

import android.os.Bundle;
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
 * Asks for the number of rows and columns. OK inserts a bordered table of that size; back closes
 * the panel.
 */
public class EditTableFragment extends Fragment {
    EditText etRows;
    EditText etCols;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_table, container, false);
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
        int rows = toInt(etRows.getText().toString());
        int cols = toInt(etCols.getText().toString());
        // Rejects empty, non-numeric, zero and negative counts with a toast and keeps the panel
        // open.
        if (rows <= 0 || cols <= 0) {
            Toast.makeText(getContext(), "请输入行数和列数", Toast.LENGTH_SHORT).show();
            return;
        }
        RichEditorActivity editor = (RichEditorActivity) requireActivity();
        editor.insertTable(rows, cols);
        editor.closePanel();
    }

    /**
     * Trims the text and parses it. Any NumberFormatException gives 0: "3 " gives 3, while "",
     * "abc" and "99999999999" (too large for an int) give 0.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
