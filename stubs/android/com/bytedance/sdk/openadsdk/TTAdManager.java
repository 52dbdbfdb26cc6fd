/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
 * A plain stand-in that lets the app run: every load answers with a placeholder ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private int[] directDownloadNetworkTypes = new int[0];

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Network types on which a download ad starts at once; none given means none. */
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        directDownloadNetworkTypes = types;
        return this;
    }

    /** The SDK asks for its own permissions here; the stand-in needs none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
