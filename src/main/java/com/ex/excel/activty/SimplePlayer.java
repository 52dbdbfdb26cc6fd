/*
 * Plays one video from the "url" extra under the "title" extra, both passed by the start helper.
 * The player is set up and started in initView, and then an ad is shown. Back leaves full screen
 * before it leaves the screen, and onDestroy releases the shared player before the activity is
 * torn down.
 */
package com.ex.excel.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.ex.excel.R;
import com.ex.excel.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @Override
    protected void initView() {
        initPlayer();
        showAd();
    }

    private void initPlayer() {
        // A missing extra gives null here, and that null goes straight to the title and the
        // player.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> {
            onBackClick(v);
        });
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Always starts from the beginning and ignores any saved position.
        videoPlayer.continueFromLastPosition(false);
        videoPlayer.start();
    }

    @Override
    protected void doOnBackPressed() {
        // In full screen, back only shrinks the player, and a second press leaves the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the base class tears down the
        // activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }
}
