/*
 * Drives the ad gate of BaseActivity through a small Page subclass and counts the callbacks it
 * gets back. The checks cover onAdClosed when the gate lets the page go on, and onAdDialogClosed
 * for the interstitial. Each test starts from reset statics and no saved user. It then varies the
 * VIP flag and the AdConfig switches, and checks which dialog shows, which page starts and how
 * often each callback fires. The last test runs the real launcher and main page for a VIP saved
 * before the reset.
 */
package com.ex.excel.ads;

import com.ex.excel.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ex.excel.MainActivity;
import com.ex.excel.R;
import com.ex.excel.activty.LauncherActivity;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.ui.LoginMiddleActivity;
import com.ex.excel.loginAndVip.ui.VipActivity;
import com.ex.excel.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ads gate, the every-other-call interstitial and the banner's dislike. */
@RunWith(RobolectricTestRunner.class)
public class AdsGateTest {

    /** A page that asks for ads the way the app's screens do. */
    public static class Page extends BaseActivity {
        /**
         * These count the base class's callbacks, so a test can tell an ad that ran to its close
         * from one that was skipped.
         */
        int adClosed, adDialogClosed;

        @Override
        protected int getLayoutId() {
            // The page borrows the dislike dialog's layout; the tests only look at the base
            // class's dialogs and callbacks, not at this content.
            return R.layout.dlg_dislike_custom;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void onAdClosed() {
            adClosed++;
        }

        @Override
        protected void onAdDialogClosed() {
            adDialogClosed++;
        }

        /**
         * Exposes the protected gate to the tests and passes both flags on unchanged.
         */
        void askAd(boolean showVipPage, boolean isLoginCancelable) {
            showAdAndTrack(showVipPage, isLoginCancelable);
        }

        void askInterstitial() {
            showAd();
        }
    }

    private ActivityController<Page> controller;
    private Page page;

    @Before
    public void setUp() {
        // The statics are reset before the page reads any of them, and the logout makes each test
        // start with no saved user.
        TestSupport.freshProcess();
        UserSession.getInstance().logout();
        // setup takes the page through create, start and resume, so its dialogs can show.
        controller = Robolectric.buildActivity(Page.class).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // Robolectric removes the intent from its queue, so each call returns the next start, and
        // a second call sees a later one.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nonVipSeesDialogThenAdWhoseCloseReachesThePage() {
        page.askAd(false, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.showAd).performClick();
        assertFalse(dialog.isShowing());
        // The ad's close is reported through the main looper, so the looper is run before the
        // count is checked.
        idle();
        assertEquals(1, page.adClosed);

        // closing the dialog also plays the ad
        page.askAd(false, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        idle();
        assertEquals(2, page.adClosed);

        // buying: not logged in goes to login, logged in to the VIP page; no ad
        page.askAd(false, false);
        ShadowDialog.getLatestDialog().findViewById(R.id.buy).performClick();
        // Buying while logged out starts the login page and plays no ad.
        assertEquals(LoginMiddleActivity.class.getName(), nextStarted());
        User user = new User();
        user.setUsername("reader");
        UserSession.getInstance().saveUser(user);
        page.askAd(true, true);
        dialog = ShadowDialog.getLatestDialog();
        // With showVipPage true the dialog hides the watch-ad button.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.showAd).getVisibility());
        dialog.findViewById(R.id.buy).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted());
        idle();
        // Neither buy click played an ad, so the count is still the 2 from the first two dialogs.
        assertEquals(2, page.adClosed);
    }

    @Test
    public void vipAndAdsOffPassOnOrOpenLoginOrVip() {
        User vip = new User();
        vip.setUsername("reader");
        vip.setIsVip(1);
        UserSession.getInstance().saveUser(vip);
        // A VIP gets no dialog, and the page hears of a close once the looper runs.
        page.askAd(false, false);
        idle();
        assertEquals(1, page.adClosed);

        // With ads blocked, showVipPage true sends a VIP to the VIP page and a visitor to login.
        // With showVipPage false the page just goes on with a close.
        AdConfig.adBlocked = true;
        page.askAd(true, true);
        assertEquals(VipActivity.class.getName(), nextStarted());
        UserSession.getInstance().logout();
        page.askAd(true, true);
        assertEquals(LoginMiddleActivity.class.getName(), nextStarted());
        page.askAd(false, true);
        idle();
        assertEquals(2, page.adClosed);

        AdConfig.adBlocked = false;
        // With ads disabled, the gate goes on even with showVipPage true, so no page starts and
        // the close count reaches 3.
        AdConfig.adEnabled = false;
        page.askAd(true, true);
        idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(3, page.adClosed);
    }

    @Test
    public void interstitialLoadsOnEveryOtherCall() {
        // closedAfter[i] holds the interstitial close count after call i + 1.
        int[] closedAfter = new int[4];
        for (int i = 0; i < 4; i++) {
            page.askInterstitial();
            idle();
            closedAfter[i] = page.adDialogClosed;
        }
        // calls 1 and 3 load and show an ad, calls 2 and 4 skip it and let the page go on
        assertEquals("[0, 1, 1, 2]", java.util.Arrays.toString(closedAfter));

        AdConfig.adEnabled = false;
        // With ads off, the count reaches 3 without the looper being run, so this close is
        // reported at once.
        page.askInterstitial();
        assertEquals(3, page.adDialogClosed);
    }

    @Test
    public void bannerRendersAndADislikeChoiceRemovesIt() {
        FrameLayout container = new FrameLayout(page);
        // setActivity returns the manager, so the banner is shown for this page into the given
        // container.
        InterstitialAdManager.getInstance().setActivity(page).showBannerAd(container);
        idle();
        assertEquals(1, container.getChildCount());

        // the banner's close mark opens the dislike dialog; any reason removes the banner
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dislike_custom);
        assertEquals(2, reasons.getAdapter().getCount());
        // performItemClick with a null view picks the reason at position 1. The banner is gone at
        // once, with no looper run.
        reasons.performItemClick(null, 1, 1);
        assertEquals(0, container.getChildCount());
    }

    /** A VIP saved by an earlier run starts from the launcher with no banner and no interstitial. */
    @Test
    public void savedVipStartsFromTheLauncherWithoutBannerOrInterstitial() {
        User vip = new User();
        vip.setUsername("reader");
        vip.setIsVip(1);
        UserSession.getInstance().saveUser(vip);
        // The reset clears the in-memory singletons but not what saveUser stored, so the VIP is
        // read back as on a restart.
        TestSupport.freshProcess();
        // The launcher makes network calls, so RxHttp is pointed at the local server first.
        TestSupport.useStubServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Each round moves the clock on 100 ms, so the launcher's timed steps run until it
        // finishes.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return launcher.isFinishing();
        });
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three seconds of looper time give any delayed banner or interstitial a chance to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerView)).getChildCount());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Denying the permission the main page asked for lets it go on. The interstitial count
        // must stay 0 for a VIP.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, AdConfig.fullScreenShown);
    }
}
