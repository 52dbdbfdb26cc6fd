/*
 * Lists the MubanEntityVo rows whose downloadFlag is 1 in a single column, and lets the user share
 * or delete each downloaded file. loadDownloads rebuilds the adapter's list from the whole LitePal
 * table. A tap opens a two-item dialog, and its delete branch changes the database and then calls
 * loadDownloads again so the list follows the stored rows.
 */
package com.ex.excel.activty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.adapter.DownloadAdapter;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.entity.MubanEntityVo;
import com.ex.excel.util2.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 下载
 */
public class DownloadActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list) RecyclerView list;

    private DownloadAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }


    @Override
    protected void initView() {

        topBar.setTitle("下载");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));


        adapter = new DownloadAdapter();
        adapter.setOnItemClickListener((bindingAdapter, v, position) -> onItemClick(bindingAdapter, v, position));

        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new GridSpacingDecoration(1, 10, 10));

        list.setAdapter(adapter);

        loadDownloads();

    }
    /**
     * position indexes the adapter's current list, which loadDownloads replaces after each delete.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter bindingAdapter, View v, int position) {
        MubanEntityVo entity = adapter.getItem(position);

        showItemMenu(entity);
    }
    /**
     * Unlike the collection screen, every branch here ends in setNewInstance. A null argument
     * leaves the adapter empty, so deleting the last download clears the screen instead of leaving
     * the removed item visible.
     */
    private void loadDownloads() {
        List<MubanEntityVo> list = LitePal.findAll(MubanEntityVo.class);
        if (list != null && list.size() > 0) {
            List<MubanEntityVo> downloadedList = new ArrayList<>();
            for (MubanEntityVo item : list) {
                if (1 == item.getDownloadFlag()) {
                    downloadedList.add(item);
                }
            }
            if (downloadedList.size() > 0) {
                adapter.setNewInstance(downloadedList);
            } else {
                adapter.setNewInstance(null);
            }
        } else {
            adapter.setNewInstance(null);
        }

    }
    private void showItemMenu(MubanEntityVo entity) {
        // The dialog reports the tapped index: 0 is the first title, and any other index takes the
        // delete branch.
        String[] titles = new String[]{"分享", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    // Shares the file recorded in localFilePath, which MubanDetailActivity sets
                    // when a download succeeds.
                    FileUtils.shareFile(DownloadActivity.this, entity.getLocalFilePath());
                } else {
                    // Deletes the database row (a collected one stays, without its download),
                    // then the file at its path, then reloads so the removed item disappears from
                    // the list.
                    if (entity.getCollectionFlag() == 1) {
                        entity.setDownloadFlag(0);
                        entity.save();
                    } else {
                        entity.delete();
                    }
                    // The path is read from the in-memory entity, which still holds it after its
                    // row has been deleted.
                    FileUtils.deleteFile(entity.getLocalFilePath());
                    loadDownloads();
                }
            }


        });
        builder.show();
    }
    private void onBackClick(View v) {
        finish();
    }
}
