/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
 * A plain stand-in that lets the app run: every load answers with a placeholder ad.
 * A full-screen video ad: once shown it reports onAdShow, then onAdClose, on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the posted callbacks run, so one set right after show is used. */
    public void showFullScreenVideoAd(Activity activity) {
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        main.post(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
