/*
 * Lists cloud file entries as video rows, writing only each entry's title into the row's title
 * text view; no image or click handling is bound here.
 */
package com.ex.excel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.cloud.OssFile;

public class VideoAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {
    public VideoAdapter() {
        super(R.layout.video_item_ui);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        helper.setText(R.id.tvTitle,item.getTitle());
    }
}
