/*
 * Shows cloud video files as course cards, deriving a display title from the file name and loading
 * the file's URL into the image view with Glide.
 */
package com.ex.excel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.cloud.OssFile;

public class VideoCourseAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {

    public VideoCourseAdapter() {
        super(R.layout.item_video_course_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OssFile ossFile) {
        // Takes the text after the first "、", so "3、Intro.mp4" yields "Intro.mp4"; a name with no
        // "、" has no element at index 1 and throws.
        String name = ossFile.getName().split("、")[1];
        // Any name containing "mp4" loses its last four characters, so "Intro.mp4" is shown as
        // "Intro".
        if (name.contains("mp4")){
            baseViewHolder.setText(R.id.tvTitle, name.substring(0,name.length()-4));
        }else {
            baseViewHolder.setText(R.id.tvTitle, name);
        }
        Glide.with(baseViewHolder.itemView).load(ossFile.getUrl()).placeholder(R.mipmap.img_default).into((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
