/*
 * Keeps one current player; starting a different player first releases the previous one.
 */
package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayerManager (com.xiao.nicevideoplayer): remembers the player that
 * started last and releases it.
 */
public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.releasePlayer();
            current = null;
        }
    }
}
