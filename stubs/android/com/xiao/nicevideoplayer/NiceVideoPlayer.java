package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), a video renderer: it plays nothing. It
 * keeps the url, the controller (which shows the title) and the state, and shows them as text.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final TextView info;
    private String url;
    private int playerType;
    private boolean continueFromLastPosition = true;
    private TxVideoPlayerController controller;
    private String state = "idle";
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        info = new TextView(context);
        addView(info);
        show();
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        state = "idle";
        show();
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller);
    }

    /** Nothing is decoded: the player only becomes the current one and says it is playing. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        state = "playing";
        show();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Called by the controller's full-screen button. */
    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        NiceUtil.hideActionBar(getContext());
        show();
    }

    /** Leaves full screen; false when the player was not in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        fullScreen = false;
        NiceUtil.showActionBar(getContext());
        show();
        return true;
    }

    public void releasePlayer() {
        exitFullScreen();
        state = "released";
        show();
    }

    private void show() {
        info.setText((url == null ? "" : url) + "\n" + state + (fullScreen ? " (full screen)" : ""));
    }
}
