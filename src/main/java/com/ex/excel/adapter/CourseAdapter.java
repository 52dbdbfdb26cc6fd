/*
 * Binds each course item into a recommended-content row: the title goes into the text view, and
 * Glide loads the image URL into the image view, showing the default image until loading finishes.
 */
package com.ex.excel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.CourseItemVO;

public class CourseAdapter extends BaseQuickAdapter<CourseItemVO, BaseViewHolder> {

    public CourseAdapter() {
        super(R.layout.item_recomend_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CourseItemVO srcBean) {
        baseViewHolder.setText(R.id.tvTitle, srcBean.getTitle());
        Glide.with(baseViewHolder.itemView).load(srcBean.getImgUrl()).placeholder(R.mipmap.img_default).into((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
