package com.ex.excel.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;

import java.util.List;

import jxl.format.Colour;

/**
 * A palette of jxl colours with one checked. Type 0 shows each colour as text colour, type 1 as a
 * background fill.
 */
public class ColorAdapter extends BaseQuickAdapter<Colour, BaseViewHolder> {
    private final int type;
    private int checkedPosition = 0;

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
        holder.itemView.setSelected(getItemPosition(colour) == checkedPosition);
    }

    /** Checks the colour at position; false when it is already the checked one. */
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

    /** Checks the given colour, or none when the palette lacks it. */
    public void setCheckedItem(Colour colour) {
        checkedPosition = getData().indexOf(colour);
        notifyDataSetChanged();
    }
}
