package com.ex.excel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list with one item checked (ColorAdapter, TypefaceAdapter); convert marks the checked row
 * with isChecked.
 */
public abstract class CheckedAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int checkedPosition = 0;

    public CheckedAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected boolean isChecked(T item) {
        return getItemPosition(item) == checkedPosition;
    }

    /** Checks the item at position; false when it is already the checked one. */
    public boolean setCheckedPosition(int position) {
        if (position == checkedPosition) {
            return false;
        }
        int old = checkedPosition;
        checkedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
        return true;
    }

    /** Checks the given item, or none when the list lacks it. */
    public void setCheckedItem(T item) {
        checkedPosition = getData().indexOf(item);
        notifyDataSetChanged();
    }
}
