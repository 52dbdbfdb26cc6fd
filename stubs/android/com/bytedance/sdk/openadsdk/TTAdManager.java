/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
 * A plain stand-in that lets the app run: every load answers with a placeholder ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Network types on which a download ad starts at once: the placeholder ads download nothing. */
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    /** The SDK asks for its own permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
