/*
 * Central ad controller shared through a lazily created singleton. showAdOrVip chooses between a
 * VIP prompt followed by a full-screen video, a login or VIP screen, or no ad. showInterstitial
 * runs an interstitial on a counted cycle, and showBannerAd renders a banner into a container.
 * Outcomes reach pages as EventBus events: AdCloseEvent when a full-screen ad closes or none will
 * show, and AdDialogCloseEvent when the interstitial step ends without a loaded ad. setActivity
 * must come before any show method, since loads and dialogs use the stored activity, and
 * AdSdkHelper.init must run before getInstance.
 */
package com.ex.excel.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ex.excel.App;
import com.ex.excel.loginAndVip.ui.LoginMiddleActivity;
import com.ex.excel.loginAndVip.ui.VipActivity;
import com.ex.excel.loginAndVip.ui.VipAdDialog;
import com.ex.excel.loginAndVip.ui.VipAdDialogListener;
import com.ex.excel.util.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class InterstitialAdManager {
    /**
     * Created on the first getInstance call. The constructor needs AdSdkHelper.init to have run,
     * or getAdManager throws.
     */
    private static InterstitialAdManager instance;
    private TTAdNative adNative;
    /**
     * Host for ads and dialogs, replaced by each setActivity call, so callbacks that arrive later
     * use the last caller's activity.
     */
    private Activity activity;
    /**
     * Preloaded full-screen video waiting to be shown, or null when none is cached.
     * loadFullScreenAd(false) sets it, and it is cleared when a cached ad closes.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private InterstitialAdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getAppContext());
    }
    private void postAdClosedEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }
    private void postAdDialogClosedEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        // Re-creates the native loader if it is null, so a returned instance has a loader.
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getAppContext());
        }
        return instance;
    }
    /**
     * Shows the cached video if one is ready, or else loads one and shows it as soon as it
     * arrives. After a cached video closes, the cache is cleared and a fresh video is preloaded.
     */
    private void showFullScreenAd() {
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.showFullScreenVideoAd(activity);
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d("Adactivity", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("Adactivity", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("Adactivity", "Callback --> FullVideoAd close");
                    // Until the preload lands, the next showFullScreenAd call loads and shows a
                    // new video instead of reusing this one.
                    fullScreenAd = null;
                    postAdClosedEvent();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("Adactivity", "Callback --> FullVideoAd complete");
                }
                @Override
                public void onSkippedVideo() {

                    Log.d("Adactivity", "Callback --> FullVideoAd skipped");
                }

            });
        }
    }

    /**
     * 插屏广告，每隔 fullScreenLimit 次调用展示一次
     */
    public void showInterstitial() {
        if (adNative != null && AdConfig.adEnabled && !AdConfig.adBlocked) {
            // With fullScreenLimit at its initial 1, call one sees 0, bumps it to 1 and loads an
            // ad. Call two bumps it to 2, which equals limit + 1, so it resets to 0 and posts
            // AdDialogCloseEvent. Call three loads again, so every second call shows an ad.
            if (AdConfig.fullScreenShown == 0) {
                // Counted before the asynchronous load, so a call made during loading takes the
                // skip branch.
                AdConfig.fullScreenShown += 1;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(AdConfig.getInterstitialCodeId()) //广告位id
                        .setExpressViewAcceptedSize(500, 500) //期望个性化模板广告view的size,单位dp
                        .setSupportDeepLink(true)
                        .setOrientation(1) //期望视频的播放方向
                        .build();
                adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.i("Adactivity", "\u63d2\u5c4f\u5e7f\u544a\uff0c" + code + " : " + message);
                        postAdDialogClosedEvent();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // On this load path only the error posts AdDialogCloseEvent.
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }
                });
            } else {
                AdConfig.fullScreenShown += 1;
                if (AdConfig.fullScreenShown == AdConfig.fullScreenLimit + 1) {
                    AdConfig.fullScreenShown = 0;
                }
                postAdDialogClosedEvent();
            }
        } else {
            postAdDialogClosedEvent();
        }
    }

    /**
     * Requests a full-screen video. With show true, it plays on arrival and, once closed, posts
     * AdCloseEvent and preloads another. With show false, it only stores the video in
     * fullScreenAd. A failed load is only logged.
     */
    public void loadFullScreenAd(boolean show) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId()) //广告位id
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("Adactivity", "\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\uff0c" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (!show) {
                    fullScreenAd = ttFullScreenVideoAd;
                } else {
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("Adactivity", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("Adactivity", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("Adactivity", "Callback --> FullVideoAd close");
                            postAdClosedEvent();
                            // Preloads with show false, so the next video lands in the cache that
                            // showFullScreenAd uses.
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("Adactivity", "Callback --> FullVideoAd complete");
                        }
                        @Override
                        public void onSkippedVideo() {

                            Log.d("Adactivity", "Callback --> FullVideoAd skipped");
                        }

                    });
                }

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
    /**
     * Returns this so the call can be chained before a show method.
     */
    public InterstitialAdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Does nothing while ads are disabled or blocked. It requests up to three banner ads, uses
     * only the first, and puts it in container only once it renders.
     */
    public void showBannerAd(ViewGroup container) {
        if (!AdConfig.adEnabled || AdConfig.adBlocked) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(1080, 60) //期望模板广告view的size,单位dp
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("DML", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Carousel interval in milliseconds, here 15 seconds.
                ad.setSlideIntervalTime(15000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    // Replaces whatever the container held, so repeated calls with the same
                    // container keep a single banner.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                });

                //dislike设置
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                // The custom dislike dialog is attached only when the ad offers at least one
                // filter word, and it uses the stored activity as its context.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setFilterListener(new DislikeDialog.FilterListener() {

                        @Override
                        public void onFilterSelected(FilterWord filterWord) {
                            // Choosing any reason removes the banner from the container.
                            container.removeAllViews();
                        }
                    });
                    dislikeDialog.setCallback(new DislikeDialog.DislikeCallback() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }

                // Rendering starts only after the listeners and the dislike dialog are set, so
                // onRenderSuccess can place the view.
                ad.render();
            }
        });
    }

    /**
     * 显示广告或 VIP 页面
     * 广告开启时先弹出会员提示框，关闭后展示全屏广告；否则按需进入登录或会员页面
     * @param showVipPage 广告未开启时是否进入会员页面
     * @param isLoginCancelable 是否允许取消登录
     */
    public void showAdOrVip(boolean showVipPage, boolean isLoginCancelable) {
        // 如果允许广告展示
        if(AdConfig.adEnabled && !AdConfig.adBlocked) {
                // onDismiss goes through showFullScreenAd, so AdCloseEvent arrives only after the
                // video closes. The next branch runs only when ads are enabled but blocked, and
                // unlike the other branches it posts no close event.
                VipAdDialog.showIfNotVip(activity, new VipAdDialogListener() {
                    @Override
                    public void onAlreadyVip() {
                        // 已经是 VIP，直接发送广告关闭事件
                        postAdClosedEvent();
                    }
                    @Override
                    public void onDismiss() {
                        // 不是 VIP，展示全屏广告
                        showFullScreenAd();
                    }
                }, isLoginCancelable);
        } else if (showVipPage && AdConfig.adEnabled) {
            //如果用户未登录，则先让用户登录，如果用户已登录则直接跳转到会员页面
            if (!UserSession.getInstance().isLoggedIn()) {
                // 如果用户没有登录，提示用户前往登录
                LoginMiddleActivity.start(activity, true);
            } else {
                // 如果用户已经登录，则直接跳转到会员页面
                activity.startActivity(new Intent(activity, VipActivity.class));
            }
        } else {
            // 其余情况直接发送广告关闭事件
            postAdClosedEvent();
        }
    }
}
