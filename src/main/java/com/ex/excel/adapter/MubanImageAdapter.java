/*
 * Shows template items as image cards: each row gets the item's title in its text view, and Glide
 * loads the item's image URL into the image view, showing the default image until the load
 * completes.
 */
package com.ex.excel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ex.excel.R;
import com.ex.excel.entity.MubanEntityVo;

public class MubanImageAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public MubanImageAdapter() {
        super(R.layout.item_excel_img_content);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MubanEntityVo mubanEntityVo) {
        baseViewHolder.setText(R.id.tv, mubanEntityVo.getTitle());
        Glide.with(baseViewHolder.itemView).load(mubanEntityVo.getImgUrl()).placeholder(R.mipmap.img_default).into((ImageView) baseViewHolder.getView(R.id.iv));
    }
}
