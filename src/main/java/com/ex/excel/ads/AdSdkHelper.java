/*
 * Starts the TTAdSdk at most once, guarded by a static flag, and hands out its ad manager. init
 * must run before getAdManager, which throws otherwise. InterstitialAdManager relies on this when
 * its singleton is first created.
 */
package com.ex.excel.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 初始化穿山甲（TTAdSdk）SDK，只初始化一次
 */
public class AdSdkHelper {
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context) {
        return  new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .supportMultiProcess(true) //是否支持多进程
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(Context context) {
        if(!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        // Throws RuntimeException rather than returning a manager from an SDK that was never
        // initialised.
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        TTAdManager manager = TTAdSdk.getAdManager();
        // When ads are blocked, setDirectDownloadNetworkType is called with no arguments on every
        // retrieval.
        if(AdConfig.adBlocked) {
            manager.setDirectDownloadNetworkType();
        }
        return manager;
    }

    public static void init(Context context) {
        initSdk(context);
    }
}
