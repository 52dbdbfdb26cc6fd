/*
 * Renders document rows with title and time, and turns taps on four per-row buttons into one
 * callback carrying an action code and the row's item. The listener set through
 * setOnActionListener receives codes 0 to 3; while no listener is set, taps do nothing.
 */
package com.ex.excel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.DocumentEntityVo;

import java.util.List;

public class DocumentAdapter extends BaseQuickAdapter<DocumentEntityVo, BaseViewHolder> {
    /**
     * Read when a tap happens rather than at bind time, so a listener set after rows are bound
     * still receives their taps.
     */
    private OnActionListener listener;

    public DocumentAdapter(List<DocumentEntityVo> data) {
        super(R.layout.excle_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DocumentEntityVo item) {
        baseViewHolder.setText(R.id.name, item.getTitle());
        baseViewHolder.setText(R.id.time, item.getTime());
        // The click listeners are replaced on every bind, so a recycled row always reports the
        // item it currently shows.
        baseViewHolder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Code 0 comes from the share button; the edit, rename and delete buttons
                    // below send 1, 2 and 3, matching the list on the interface.
                    listener.onActionClick(0, item);
                }
            }
        });
        baseViewHolder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(1, item);
                }
            }
        });
        baseViewHolder.getView(R.id.rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(2, item);
                }
            }
        });
        baseViewHolder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(3, item);
                }
            }
        });
    }

    public interface OnActionListener {
        /**
         * @param action
         * 0分享
         * 1编辑
         * 2重命名
         * 3删除
         * @param item
         */
        void onActionClick(int action, DocumentEntityVo item);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
