/*
 * Lets a fragment request an ad or VIP prompt and hear when it ends, through EventBus events
 * posted by InterstitialAdManager. showAd records this fragment's class name in
 * BaseActivity.adPageName and sets a pending flag before handing off to the manager. An
 * AdCloseEvent reaches onAdFinished only in a fragment whose class name matches adPageName, which
 * is then cleared. An AdDialogCloseEvent reaches onAdDialogFinished only while the flag is set.
 * The subscription lasts from onCreate to onDestroy.
 */
package com.ex.excel.ads;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ex.excel.base.BaseActivity;
import com.ex.excel.base.BaseFragment;

public abstract class AdBaseFragment extends BaseFragment {
    private boolean adDialogPending = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(BaseActivity.adPageName)) {
            BaseActivity.adPageName = null;
            onAdFinished();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogPending) {
            adDialogPending = false;
            onAdDialogFinished();
        }
    }

    protected void showAd(boolean showVipPage, boolean isLoginCancelable) {
        BaseActivity.adPageName = getClass().getName();
        adDialogPending = true;
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setActivity(getActivity());
        manager.showAdOrVip(showVipPage, isLoginCancelable);
    }

    protected abstract void onAdFinished();
    protected abstract void onAdDialogFinished();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
