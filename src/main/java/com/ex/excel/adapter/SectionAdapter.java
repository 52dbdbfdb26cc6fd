package com.ex.excel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.MubanEntityVo;

import java.util.Collection;

/**
 * Section of MubanEntityVo rows, each with a title and an image, whose contents can be swapped
 * wholesale.
 */
public class SectionAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public SectionAdapter() {
        super(R.layout.item_section_content);
    }

    /**
     * Empties the backing list in place and redraws, then appends the new items through addData.
     * An empty collection leaves the section empty.
     */
    public void replaceItems(Collection<? extends MubanEntityVo> data) {
        getData().clear();
        notifyDataSetChanged();
        super.addData(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MubanEntityVo mubanEntityVo) {
        baseViewHolder.setText(R.id.tv, mubanEntityVo.getTitle());
        Glide.with(baseViewHolder.itemView).load(mubanEntityVo.getImgUrl()).placeholder(R.mipmap.img_default).into((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
