/*
 * Base for the app's screens: onCreate registers with EventBus, sets a light status bar on API
 * 23+, plays the enter animation, sets the layout from getLayoutId, binds views with ButterKnife,
 * then calls initData before initView. One loading dialog and one toast dialog are kept; each is
 * replaced when a new one is shown and cancelled in onDestroy. Ads are started through
 * InterstitialAdManager, and two EventBus handlers route the close events back to the page that
 * asked, through hooks that subclasses override.
 */
package com.ex.excel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ex.excel.R;
import com.ex.excel.ads.AdCloseEvent;
import com.ex.excel.ads.AdDialogCloseEvent;
import com.ex.excel.ads.InterstitialAdManager;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends QMUIActivity {
    protected Context context;
    protected Activity activity;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog toastDialog;
    /**
     * Static, so it is shared by every activity; it is cleared on the first match, so later close
     * events are ignored until showAdAndTrack sets it again.
     */
    public static String adPageName; // 请求广告的页面类名
    /**
     * Per instance, unlike adPageName: showAd sets it and the first AdDialogCloseEvent clears it,
     * so each showAd call leads to at most one onAdDialogClosed.
     */
    protected boolean awaitingAdClose = false; // 是否等待广告关闭

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Every registered activity receives this event; the class-name check limits the callback
        // to the activity class that called showAdAndTrack.
        if (this.getClass().getName().equals(adPageName)) {
            adPageName = null;
            // 当前页面广告关闭
            onAdClosed();
        }
    }

    /**
     * 监听广告弹窗关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (awaitingAdClose) {
            awaitingAdClose = false;
            onAdDialogClosed();
        }
    }

    /**
     * 展示广告成功关闭后回调
     */
    protected void onAdClosed() {

    }

    /**
     * 广告弹窗关闭后回调
     */
    protected void onAdDialogClosed() {

    }

    /**
     * Layout resource that onCreate passes to setContentView before ButterKnife binds views from
     * it.
     */
    protected abstract int getLayoutId();

    /**
     * Runs after view binding and before initView, so bound views exist and data can be prepared
     * for initView.
     */
    protected void initData() {
    }

    protected abstract void initView();

    @Override
    public void finish() {
        super.finish();
        // 设置离场动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    // 加载对话框
    public void showLoadingDialog(String msg) {
        // Closes the previous loading dialog before the field is overwritten, so only one stays on
        // screen.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    // 关闭加载对话框
    public void dismissLoadingDialog() {
        // Does nothing before the first showLoadingDialog; the dismissed dialog stays referenced
        // until onDestroy cancels it.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    // 成功提示对话框
    public void showSuccessToast(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        dismissToastDialog();
        toastDialog = builder.create();
        toastDialog.show();
        // Each toast closes the one before it and dismisses itself after 1000 ms. dismissToastDialog
        // closes whichever toast is current by then, so a newer toast can be closed early by an
        // older timer.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToastDialog();
            }
        }, 1000);
    }

    /**
     * Same flow as showSuccessToast but with the info icon; the view only supplies the handler
     * that runs the 1000 ms dismissal.
     */
    public void showWarningToast(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        dismissToastDialog();
        toastDialog = builder.create();
        toastDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToastDialog();
            }
        }, 1000);
    }

    private void dismissToastDialog() {
        // The isShowing check skips a toast that a newer toast or an earlier timer has already
        // closed.
        if (null != toastDialog && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
    }

    // 失败提示对话框
    public void showFailToast(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        dismissToastDialog();
        toastDialog = builder.create();
        toastDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToastDialog();
            }
        }, 1000);
    }

    // Tip对话框
    public void showTipToast(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
        builder.setTipWord(msg);
        dismissToastDialog();
        toastDialog = builder.create();
        toastDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToastDialog();
            }
        }, 1000);
    }

    /**
     * The flag is set before the ad is requested so that the dialog close event reaches
     * onAdDialogClosed; the manager is handed this activity.
     */
    protected void showAd() {
        // 开启广告
        awaitingAdClose = true;
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        adManager.setActivity(activity);
        adManager.showInterstitial();
    }

    /**
     * 记录发起广告的页面并显示广告
     */
    protected void showAdAndTrack(boolean enableAd, boolean force) {
        // Records this class before asking the manager, so a close event that arrives later
        // matches this page in adClose.
        adPageName = this.getClass().getName();
        InterstitialAdManager adManager = InterstitialAdManager.getInstance();
        adManager.setActivity(activity);
        adManager.showAdOrVip(enableAd, force);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        // The light status bar flag exists from Android M onward, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 布局延伸到状态栏，状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        context = this;
        activity = this;
        // 设置进场动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // The layout must be set before ButterKnife.bind looks up the annotated views in it.
        setContentView(getLayoutId());
        //使用butterknife绑定
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so ad events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);

        // Cancels any toast or loading dialog still held and clears the references.
        if (null != toastDialog) {
            toastDialog.cancel();
            toastDialog = null;
        }
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
