/*
 * Shows one column of fixed choices for the rich editor, chosen by the type argument, and marks
 * the one equal to the current value. newInstance puts type and current into the fragment's
 * arguments, onCreateView reads them back to build the list, and a tap passes the type and the
 * tapped string to RichEditorActivity.onFontSettingPicked.
 */
package com.ex.excel.richDoc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;

import java.util.Arrays;

/**
 * A list of font families, font sizes or line heights (by the "type" argument). The picked value
 * goes to the editor, which shows it in the menu and closes this list.
 */
public class FontSettingFragment extends Fragment {
    public static final int TYPE_FONT_FAMILY = 0;
    public static final int TYPE_FONT_SIZE = 1;
    public static final int TYPE_LINE_HEIGHT = 2;

    /**
     * The row index is the TYPE constant, so the constants and the row order must stay in step; a
     * type outside 0–2 throws ArrayIndexOutOfBoundsException in onCreateView.
     */
    private static final String[][] VALUES = {
            {"sans-serif", "serif", "monospace", "Arial", "Times New Roman", "Courier New", "Georgia", "Verdana"},
            {"12", "14", "16", "18", "20", "24", "28", "32", "36"},
            {"1.0", "1.2", "1.5", "1.8", "2.0", "2.5", "3.0"}};

    RecyclerView rvContainer;

    /**
     * Arguments survive the fragment being recreated by the system, so type and current are kept
     * in the Bundle rather than in fields.
     */
    public static FontSettingFragment newInstance(int type, String current) {
        FontSettingFragment fragment = new FontSettingFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("current", current);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_setting, container, false);
        ButterKnife.bind(this, view);
        // requireArguments throws IllegalStateException if the fragment was made without
        // newInstance.
        int type = requireArguments().getInt("type");
        String current = requireArguments().getString("current");
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_font_setting, Arrays.asList(VALUES[type])) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
                // Exact string match: a current value of "16" selects the "16" row, while "16px"
                // would select no row.
                holder.itemView.setSelected(item.equals(current));
            }
        };
        // The cast ties this list to RichEditorActivity; hosted by any other activity, a tap
        // throws ClassCastException.
        adapter.setOnItemClickListener((baseAdapter, v, position) ->
                ((RichEditorActivity) requireActivity()).onFontSettingPicked(type, adapter.getItem(position)));
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContainer.setAdapter(adapter);
        return view;
    }
}
