package com.ex.excel.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;

import java.util.List;

import jxl.format.Colour;

/**
 * A palette of jxl colours with one checked. Type 0 shows each colour as text colour, type 1 as a
 * background fill.
 */
public class ColorAdapter extends CheckedAdapter<Colour> {
    private final int type;

    public ColorAdapter(List<Colour> colours, int type) {
        super(R.layout.item_excel_color, colours);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, Colour colour) {
        int rgb = Color.rgb(colour.getDefaultRed(), colour.getDefaultGreen(), colour.getDefaultBlue());
        TextView swatch = holder.getView(R.id.tv_color);
        if (type == 0) {
            swatch.setTextColor(rgb);
            swatch.setBackgroundColor(Color.TRANSPARENT);
        } else {
            swatch.setBackgroundColor(rgb);
        }
        holder.itemView.setSelected(isChecked(colour));
    }
}
