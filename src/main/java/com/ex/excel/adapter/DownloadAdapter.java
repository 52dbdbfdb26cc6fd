/*
 * Lists template items for download, showing each title and a size string that
 * FileUtils.formatFileSize builds from the item's file size. The row layout id is passed to the
 * base class, which inflates it for each row.
 */
package com.ex.excel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.MubanEntityVo;
import com.ex.excel.util2.FileUtils;

public class DownloadAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public DownloadAdapter() {
        super(R.layout.item_download_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MubanEntityVo mubanEntityVo) {
        baseViewHolder.setText(R.id.tvTitle, mubanEntityVo.getTitle());
        baseViewHolder.setText(R.id.tvSize, FileUtils.formatFileSize(mubanEntityVo.getFileSize()));
    }
}
