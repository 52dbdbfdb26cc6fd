/*
 * Runs the launch sequence. initView resets the full-screen ad counters, starts loading
 * KefuQqLoader, restores the user session, and then fetchConfig asks the server whether ads should
 * be made unclickable. Whether that request succeeds or gives up after its retries,
 * scheduleSplashAd waits one second before loadSplashAd requests a splash ad from the ad SDK and
 * places its view in mSplashContainer. The ad error, timeout, skip and countdown-end callbacks all
 * go through goToMain, which opens MainActivity and finishes this activity without an exit
 * animation.
 */
package com.ex.excel.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ex.excel.MainActivity;
import com.ex.excel.R;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.ads.AdSdkHelper;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.loginAndVip.model.AdConfigModel;
import com.ex.excel.util.KefuQqLoader;
import com.ex.excel.util.UserSession;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

/**
 * 欢迎页
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Receives the ad's view in onSplashAdLoad and is emptied again in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative splashAdNative;
    /**
     * Counts config attempts. It starts at 1, and each failure while it is at most 2 increments it
     * and retries. A request that keeps failing is therefore sent three times (1→2, 2→3, then 3 >
     * 2) before the splash ad is scheduled.
     */
    private int retryCount = 1;

    /**
     * Called from several ad callbacks. Its finish goes through the overridden finish, which also
     * removes the transition animation.
     */
    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    private void fetchConfig() {
        // Posts a form with key set to AdConfig.getAppId() and parses the reply as AdConfigModel.
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        ObservableLife life = ((RxHttpFormParam) request).asClass(AdConfigModel.class).to(RxLife.toMain(this));
        life.subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<AdConfigModel>() {
            @Override
            public void onError(Throwable throwable) {
                // 请求失败时最多重试两次
                if (retryCount > 2) {
                    scheduleSplashAd();
                } else {
                    retryCount++;
                    // Each retry builds a new request and subscription, and retryCount is shared
                    // across all of them.
                    fetchConfig();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel model) {
                // adBlocked changes only on a success code with a non-null map; otherwise it keeps
                // its earlier value. The splash ad is scheduled either way.
                if (model.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = model.getObj();
                    if (obj != null) {
                        // The map is read under the text of the channel string resource. adBlocked
                        // becomes true only when that value equals "1.3" ignoring case, and a
                        // missing key gives null and so false.
                        AdConfig.adBlocked = ("1.3").equalsIgnoreCase(obj.get(getString(R.string.channel)));
                    }
                }
                scheduleSplashAd();

            }
        });

    }

    private void requestSplashAd() {
        loadSplashAd();
    }

    private void loadSplashAd() {
        splashAdNative = AdSdkHelper.getAdManager().createAdNative(this);

        // Asks for a 1080 by 1920 pixel splash image under the splash code id from AdConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The trailing 3000 is the load timeout in milliseconds. When it passes, onTimeout sends
        // the user to the main screen.
        splashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.d("LauncherActivity", String.valueOf(message));
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("LauncherActivity", "开屏广告请求成功");

                // 广告为空时不处理
                if (ad == null) {
                    return;
                }

                View splashView = ad.getSplashView();

                // 广告View或容器为空、页面正在关闭时直接进入主页
                if (splashView == null || mSplashContainer == null || isFinishing()) {
                    goToMain();
                } else {
                    // Clearing the container first keeps exactly one ad view in it.
                    mSplashContainer.removeAllViews();

                    mSplashContainer.addView(splashView);

                    mSplashContainer.setVisibility(View.VISIBLE);
                    // 配置开启时禁止点击广告
                    if (AdConfig.adBlocked) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        splashView.setClickable(false);
                        splashView.setEnabled(false);
                    }
                }

                // 跳过或倒计时结束后进入主页
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });

                // 下载类广告的下载事件监听
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean isDownloadStarted = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!isDownloadStarted) {
                                isDownloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                goToMain();
            }
        }, 3000);
    }

    private void scheduleSplashAd() {
        // The no-argument Handler posts to the calling thread's looper. That is the main thread
        // here, because RxLife.toMain delivers fetchConfig's callbacks there.
        new Handler().postDelayed(this::requestSplashAd, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the transition on every finish, including the
        // early exit in initView and the one in goToMain.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {

        // The system sets this flag when an existing task is brought forward. In that case the
        // activity closes before any of the launch work below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The two full-screen ad counters restart from zero for each launch that gets past the
        // check above.
        AdConfig.fullScreenCount = 0;
        AdConfig.fullScreenShown = 0;
        KefuQqLoader.loadKefuQq();
        UserSession.getInstance().restoreUser();

        // Everything after this point is driven by callbacks: fetchConfig leads to
        // scheduleSplashAd, and the ad callbacks lead to goToMain.
        fetchConfig();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the full-screen flag are set before super.onCreate, because
        // window features have to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Launcher);
    }


    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Removing the views drops the container's hold on the ad view when the activity is
            // destroyed.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
