/*
 * Shows the templates of one category as a two-column image grid and opens the detail screen for a
 * tapped item. The start helper passes the title and category id as extras, and initView reads
 * them before it builds the adapter and makes the only request, for page 1. The loading dialog
 * opens before the request and closes on both the success path and the error path.
 */
package com.ex.excel.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ex.excel.R;
import com.ex.excel.adapter.MubanImageAdapter;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.entity.MubanEntityRsp;
import com.ex.excel.entity.MubanEntityVo;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class MubanListActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private String categoryItemId;

    private MubanImageAdapter adapter;

    private int selectedPosition;

    /**
     * The extra keys "title" and "categoryItemId" must match the keys that initView reads back.
     */
    public static void start(Context context, String title, String categoryItemId) {
        Intent intent = new Intent(context, MubanListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryItemId", categoryItemId);
        context.startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initView() {
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            onBackClick(v);
        });
        categoryItemId = getIntent().getStringExtra("categoryItemId");
        adapter = new MubanImageAdapter();
        adapter.setOnItemClickListener((baseAdapter, v, position) -> {
            onItemClick(baseAdapter,v,position);
        });
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new GridSpacingDecoration(2, 10, 10));
        list.setAdapter(adapter);

        // Runs after the adapter is attached, because onListLoaded appends the results straight
        // into it.
        requestList();
    }

    @Override
    protected void onAdClosed() {

    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int position){
        selectedPosition = position;
        MubanEntityVo entity = adapter.getItem(position);
        Intent intent = new Intent(this, MubanDetailActivity.class);
        // The detail screen gets the item as a Gson JSON string under the "entity" key, not as a
        // parcelable, so it must parse that string back into the entity.
        intent.putExtra("entity", new Gson().toJson(entity));
        startActivity(intent);
    }

    private void requestList() {
        showLoadingDialog("加载中");
        // The rest of the query is fixed in the URL, and only the page number and categoryItemId
        // are added as parameters.
        RxHttpNoBodyParam request = RxHttp.get("https://api.mycat.sousui.cn/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0");
        request.add("page", 1);
        request.add("categoryItemId", categoryItemId);
        // RxLife.toMain delivers both callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        request.asClass(MubanEntityRsp.class).to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onListError);
    }

    private void onListLoaded(MubanEntityRsp response) throws Throwable {
        dismissLoadingDialog();
        // addData appends to the list and does not replace it, so a second request would add more
        // items after the existing ones.
        adapter.addData(response.getData());
    }

    private void onListError(Throwable error) throws Throwable {
        // A failed request only closes the loading dialog, so the grid stays empty and no message
        // is shown.
        dismissLoadingDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.muban_list_ui;
    }
}
