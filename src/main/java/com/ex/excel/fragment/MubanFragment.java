package com.ex.excel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.activty.MubanDetailActivity;
import com.ex.excel.activty.MubanListActivity;
import com.ex.excel.adapter.SectionAdapter;
import com.ex.excel.base.BaseFragment;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.entity.MubanEntityRsp;
import com.ex.excel.entity.MubanEntityVo;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

/**
 * 模板: one section per template category, each with its title, a "更多" link to the whole
 * category in MubanListActivity and a three-column grid of the category's first page.
 */
public class MubanFragment extends BaseFragment {

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Title and categoryItemId of each section, in the order they show.
     */
    private static final String[][] CATEGORIES = {
            {"财务会计", "1"},
            {"人事行政", "2"},
            {"销售统计", "3"},
            {"教育教学", "4"}
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_muban_ui;
    }

    @Override
    protected void initView() {
        for (String[] category : CATEGORIES) {
            addSection(category[0], category[1]);
        }
    }

    private void addSection(String title, String categoryItemId) {
        View section = LayoutInflater.from(getActivity()).inflate(R.layout.item_muban_section, container, false);
        TextView tvTitle = section.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        section.findViewById(R.id.tvMore).setOnClickListener(v -> MubanListActivity.start(getActivity(), title, categoryItemId));
        RecyclerView list = section.findViewById(R.id.list);
        SectionAdapter adapter = new SectionAdapter();
        adapter.setOnItemClickListener((baseAdapter, v, position) -> onItemClick(adapter.getItem(position)));
        // Span count 3 here and in GridSpacingDecoration; the page scrolls, not the grid.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        list.addItemDecoration(new GridSpacingDecoration(3, 10, 10));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        container.addView(section);
        requestSection(categoryItemId, adapter);
    }

    /**
     * The same page-1 goods list request MubanListActivity sends. A failed request leaves its
     * section empty.
     */
    private void requestSection(String categoryItemId, SectionAdapter adapter) {
        RxHttpNoBodyParam request = RxHttp.get("https://api.mycat.sousui.cn/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0");
        request.add("page", 1);
        request.add("categoryItemId", categoryItemId);
        request.asClass(MubanEntityRsp.class).to(RxLife.toMain(this))
                .subscribe(rsp -> adapter.replaceItems(rsp.getData()), error -> {
                });
    }

    private void onItemClick(MubanEntityVo entity) {
        // The tapped entity travels as a JSON string under the "entity" key.
        Intent intent = new Intent(getActivity(), MubanDetailActivity.class);
        intent.putExtra("entity", new Gson().toJson(entity));
        startActivity(intent);
    }
}
