/*
 * Lists the MubanEntityVo rows whose collectionFlag is 1 in a three-column grid, and opens
 * MubanDetailActivity for a tapped row. initView sets up the top bar, adapter and grid, then
 * loadCollections reads the whole LitePal table and filters it in memory. The click handler hands
 * the tapped row to the detail screen as JSON.
 */
package com.ex.excel.activty;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.adapter.SectionAdapter;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 收藏
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list) RecyclerView list;

    /**
     * Created in initView before loadCollections fills it, and read by onItemClick to map a tapped
     * position back to its row.
     */
    private SectionAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }


    @Override
    protected void initView() {

        topBar.setTitle("收藏");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));


        adapter = new SectionAdapter();
        adapter.setOnItemClickListener((bindingAdapter, v, position) -> onItemClick(bindingAdapter, v, position));

        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.addItemDecoration(new GridSpacingDecoration(3, 10, 10));

        list.setAdapter(adapter);

        loadCollections();

    }
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter bindingAdapter, View v, int position) {
        MubanEntityVo entity = adapter.getItem(position);
        Intent intent = new Intent(this, MubanDetailActivity.class);
        // The row travels as a Gson JSON string under the key "entity", which MubanDetailActivity
        // parses back, so the key must match on both sides.
        intent.putExtra("entity", new Gson().toJson(entity));
        startActivity(intent);
    }
    /**
     * setList is only called with a non-empty list. When no row is collected, or the table is
     * empty, the adapter keeps whatever list it already had.
     */
    private void loadCollections() {
        List<MubanEntityVo> list = LitePal.findAll(MubanEntityVo.class);
        if (list != null && list.size() > 0) {
            List<MubanEntityVo> collectionList = new ArrayList<>();
            for (MubanEntityVo item : list) {
                if (1 == item.getCollectionFlag()) {
                    collectionList.add(item);
                }
            }
            if (collectionList.size() > 0) {
                adapter.setList(collectionList);
            }
        }
    }
    private void onBackClick(View v) {
        finish();
    }
}
