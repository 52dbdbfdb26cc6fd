package com.ex.excel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.TypefaceModel;

import java.util.ArrayList;

/**
 * The typefaces a cell can take, each shown in its own typeface, with one checked.
 */
public class TypefaceAdapter extends BaseQuickAdapter<TypefaceModel, BaseViewHolder> {
    private int checkedPosition = 0;

    public TypefaceAdapter() {
        super(R.layout.item_excel_typeface, new ArrayList<>(TypefaceModel.getTypefaces()));
    }

    @Override
    protected void convert(BaseViewHolder holder, TypefaceModel model) {
        TextView name = holder.getView(R.id.tv_typeface);
        name.setText(model.getName());
        name.setTypeface(model.getTypeface());
        holder.itemView.setSelected(getItemPosition(model) == checkedPosition);
    }

    /** Checks the typeface at position; false when it is already the checked one. */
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

    /** Checks the given typeface, or none when the list lacks it. */
    public void setCheckedItem(TypefaceModel model) {
        checkedPosition = getData().indexOf(model);
        notifyDataSetChanged();
    }
}
