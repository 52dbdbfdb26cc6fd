/*
 * Custom dislike dialog for banner ads that lists the ad's reasons and reports the one tapped. The
 * constructor flattens the reason tree into leaf words, and FilterWordAdapter renders them as text
 * rows. A tap dismisses the dialog and hands the word to the FilterListener. The SDK base class
 * learns the layout and the list id through getLayoutId and getTTDislikeListViewIds.
 */
package com.ex.excel.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.ex.excel.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    final DislikeInfo dislikeInfo;
    /**
     * Leaf reasons only, in depth-first order. It is never null after construction, since
     * flattening returns a new list even for null input.
     */
    final List<FilterWord> filterWords;
    private FilterListener filterListener;

    public interface FilterListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public interface DislikeCallback {
    }
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Example: [A, B with options [C, D], E] becomes [A, C, D, E]. Any word with second-level
     * options is replaced by its leaves, and a null input yields an empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> flattenedFilterWords = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    // 递归地扁平化嵌套的 options
                    flattenedFilterWords.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    flattenedFilterWords.add(filterWord);
                }
            }
        }
        return flattenedFilterWords;
    }
    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before notifying, so the dialog is gone even if the listener throws or
                // removes the ad view.
                dismiss();
                if (filterListener != null) {
                    FilterWord filterWord = null;
                    // A failed lookup or cast is swallowed, and the listener then receives null.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    filterListener.onFilterSelected(filterWord);
                }
            }
        });
    }

    public void setCallback(DislikeCallback callback) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // The base class needs the ids of its dislike list views, and this layout has one.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // Each row gets a new TextView with 40-pixel padding and black centered text showing
            // the word's name.
            TextView element = new TextView(getContext());
            element.setPadding(40, 40, 40, 40);
            element.setTextColor(Color.BLACK);
            element.setGravity(Gravity.CENTER);
            element.setText(filterWord.getName());
            return element;
        }
    }
}
