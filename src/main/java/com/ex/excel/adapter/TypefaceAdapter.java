package com.ex.excel.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.TypefaceModel;

import java.util.ArrayList;

/**
 * The typefaces a cell can take, each shown in its own typeface, with one checked.
 */
public class TypefaceAdapter extends CheckedAdapter<TypefaceModel> {

    public TypefaceAdapter() {
        super(R.layout.item_excel_typeface, new ArrayList<>(TypefaceModel.getTypefaces()));
    }

    @Override
    protected void convert(BaseViewHolder holder, TypefaceModel model) {
        TextView name = holder.getView(R.id.tv_typeface);
        name.setText(model.getName());
        name.setTypeface(model.getTypeface());
        holder.itemView.setSelected(isChecked(model));
    }
}
