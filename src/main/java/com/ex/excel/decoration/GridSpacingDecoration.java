/*
 * Spaces grid items: horizontal spacing is split so every cell loses the same width, and each row
 * after the first gets a top gap.
 */
package com.ex.excel.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // 水平方向item间距
    private int spanCount; // 列数
    private int topSpacing; // 第一行之后各行的顶部间距

    public GridSpacingDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0, so each gap between cells totals 30 and every cell gives up 20.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // The row is derived from the position alone, which holds when each item fills exactly one
        // column.
        if (itemPosition >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
