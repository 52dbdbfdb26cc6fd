/*
 * Plays videos listed from cloud storage under the "tag" extra. The list loads asynchronously and
 * is sorted by the number at the start of each file name. Only the first six are kept, and the
 * first of those plays at once. A tap on a different item records it in currentVideo and
 * currentIndex and then shows an ad, and onAdClosed plays whatever currentVideo holds. The player
 * is released before each new setup and again when the activity is destroyed.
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
import com.ex.excel.adapter.VideoAdapter;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.decoration.GridSpacingDecoration;
import com.ex.excel.util2.Logger;
import com.ex.excel.cloud.OssFile;
import com.ex.excel.cloud.OssManager;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OssVideosActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    /**
     * The value passed to OssManager.listFiles, which picks the files to list.
     */
    private String tag = "";

    private VideoAdapter adapter;

    /**
     * Stays null until the list has loaded or an item is tapped, and playCurrent reads it.
     */
    private OssFile currentVideo;

    private QMUITipDialog listLoadingDialog;

    /**
     * Starts at 0, which matches the first video that plays automatically. A tap on the item that
     * is already playing, including item 0 at first, is therefore ignored.
     */
    private int currentIndex;

    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void doOnBackPressed() {
        // Back leaves full screen first, and a second press leaves the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected void onAdClosed() {
        // An ad can close before the list has loaded, and this check keeps playCurrent from
        // running with no video.
        if (currentVideo != null) {
            playCurrent();
        }
    }

    @Override
    protected void initView() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            onBackClick(v);
        });
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new GridSpacingDecoration(1, 10, 10));
        adapter = new VideoAdapter();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View v, int position) {
                if (currentIndex != position) {
                    currentIndex = position;
                    currentVideo = adapter.getItem(position);
                    // The new selection is not played here; onAdClosed plays currentVideo.
                    showAdAndTrack(false, false);
                }
            }
        });
        list.setAdapter(adapter);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        listLoadingDialog = builder.create();
        loadVideos();
        showAd();
    }

    private void loadVideos() {
        listLoadingDialog.show();
        // The result arrives through a callback, and onLoadResult moves its handling onto the UI
        // thread before any view is touched.
        OssManager.getInstance().listFiles(tag, result -> {
            onLoadResult(result);
        });
    }

    private void onLoadResult(Object result) {
        runOnUiThread(() -> {
            onVideosLoaded(result);
        });
    }

    private void onVideosLoaded(Object result) {
        listLoadingDialog.dismiss();
        // A null or empty result only dismisses the loader. Otherwise the result must be a List of
        // OssFile.
        if (result != null && !((List<?>) result).isEmpty()) {
            Logger.logInfo(new Gson().toJson(result));
            List<OssFile> videos = (List<OssFile>) result;
            // Sorting happens before truncation, so the six lowest-numbered files are kept, not the
            // first six in listing order ("10." lists before "2.").
            sortVideos(videos);
            if (videos.size() > 6) {
                // subList is a view of the sorted list, and it holds its first six entries.
                videos = videos.subList(0, 6);
            }
            adapter.addData(videos);
            // The first sorted entry plays, which matches the initial currentIndex of 0.
            currentVideo = adapter.getItem(0);
            playCurrent();
        }
    }

    // orders by the leading number of the file name
    private void sortVideos(List<OssFile> videos) {
        Collections.sort(videos, new Comparator<OssFile>() {
            @Override
            public int compare(OssFile o1, OssFile o2) {
                String name1 = o1.getName();
                String name2 = o2.getName();
                // Only the text before the first dot is compared. For example, "2.mp4" and
                // "10.mp4" compare as 2 and 10, so "2.mp4" comes first. A name with no numeric
                // prefix makes Integer.valueOf throw NumberFormatException during the sort.
                String[] parts1 = name1.split("\\.");
                String[] parts2 = name2.split("\\.");
                int number1 = Integer.valueOf(parts1[0]);
                int number2 = Integer.valueOf(parts2[0]);
                // Comparing the numbers directly, without subtracting them, cannot overflow for
                // large values.
                if (number1 > number2)
                    return 1;
                if (number1 < number2)
                    return -1;
                return 0;
            }
        });
    }


    private void playCurrent() {
        if (videoPlayer != null) {
            // Releases the previous stream before the next one is set up, so only one video plays
            // at a time.
            videoPlayer.releasePlayer();
        }
        topBar.setTitle(currentVideo.getTitle());
        // The URL is signed again from the file key on every play and is never cached.
        String url = OssManager.getInstance().getSignedUrl(currentVideo.getKey());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();
        com.xiao.nicevideoplayer.NiceUtil.hideActionBar(context);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the activity goes away.
        com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapter_test_ui;
    }
}
