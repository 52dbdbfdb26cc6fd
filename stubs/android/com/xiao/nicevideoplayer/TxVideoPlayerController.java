package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for TxVideoPlayerController (com.xiao.nicevideoplayer): the controls over a
 * NiceVideoPlayer, here its title and a full-screen button.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.TOP | Gravity.START);
        addView(title);
        Button fullScreen = new Button(context);
        fullScreen.setText("全屏");
        // This button only enters full screen, while the library's controller toggles it and
        // leaves full screen when pressed there.
        fullScreen.setOnClickListener(v -> player.enterFullScreen());
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }
}
