/*
 * Drives the launcher, main, settings, about and feedback screens under Robolectric against the
 * HTTP server that TestSupport.useStubServer starts, checking what each screen shows and which
 * activity it starts next. setUp resets process state and points RxHttp at that server through an
 * interceptor that records the key of every queryConfigByKey request in configKeys, so tests can
 * count config requests. It also clears AdConfig.adBlocked, so any test that finds it set knows a
 * screen set it. The helpers until, splash, open and click pump the main looper and read the
 * shadow's next started activity. StartApp reuses until for its own waits.
 */
package com.ex.excel.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.ex.excel.MainActivity;
import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.ex.excel.activty.*;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.fragment.*;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.ui.*;
import com.ex.excel.stub.AppRoutes;
import com.ex.excel.util.KefuQqLoader;
import com.ex.excel.util.UserSession;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * A copy-on-write list, so the interceptor can add keys from whichever thread runs a request
     * while a test streams over the list; entries are compared with AdConfig.getAppId() to count
     * the config requests for this app.
     */
    private final List<String> configKeys = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // newBuilder keeps the server client's settings and only adds the recording interceptor,
        // so requests still reach the same server.
        RxHttp.init(TestSupport.useStubServer().client().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("queryConfigByKey")) {
                // The key is taken as the first form field of the body; a request body that is not
                // a FormBody would make this cast throw.
                configKeys.add(((FormBody) chain.request().body()).value(0));
            }
            // The unchanged request is passed on, so recording never alters what the server
            // receives or answers.
            return chain.proceed(chain.request());
        }).build());
        AdConfig.adBlocked = false;
    }

    /** Runs the main looper, its clock in 100 ms steps, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one that already holds returns without
        // idling. Otherwise each round fails past a 20 s wall-clock deadline, advances the looper
        // 100 ms of simulated time, then sleeps 10 ms of real time so replies from other threads
        // can post their work.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("not reached", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * setup() runs create, start and resume; the wait ends once the splash view has been added to
     * splash_container. The returned box's context is the launcher activity, which the first test
     * reads.
     */
    private static ViewGroup splash(Intent intent) throws InterruptedException {
        ViewGroup box = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get().findViewById(R.id.splash_container);
        until(() -> box.getChildCount() > 0);
        return box;
    }

    /**
     * idle() runs what the click posted before the shadow is asked. The result is null if nothing
     * was started, and the root's context must be an Activity for the cast.
     */
    private static Intent open(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) root.getContext()).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when the click started nothing, which fails the calling test.
     */
    private static String click(View root, int id) {
        return open(root, id).getComponent().getClassName();
    }

    @Test
    public void launcherLoadsConfigShowsSplashThenOpensMain() throws Exception {
        // Serves "1.3" as the "official" config value for this app's id before launch; the checks
        // below expect the launcher to block ads with this answer.
        AppRoutes.CONFIG.get(AdConfig.getAppId()).put("official", "1.3");
        // Nonzero counters (3 + 1 = 4) so the next check shows that the launcher reset both to 0.
        AdConfig.fullScreenCount = 3;
        AdConfig.fullScreenShown = 1;
        ViewGroup box = splash(null);
        assertEquals(0, AdConfig.fullScreenCount + AdConfig.fullScreenShown);
        assertTrue(AdConfig.adBlocked);
        // While ads are blocked the splash container must be neither enabled nor clickable, and
        // its first child must be disabled.
        assertFalse(box.isEnabled() || box.isClickable() || box.getChildAt(0).isEnabled());
        Activity a = (Activity) box.getContext();
        // Leaving the splash is awaited together with the customer-service QQ load, and
        // MainActivity must be the activity it starts.
        until(() -> "800800800".equals(KefuQqLoader.kefuQq) && a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherRetriesConfigThreeTimesBlocksOnlyOn13AndLeavesWhenBroughtToFront() throws Exception {
        // Makes every config request fail; adBlocked is preset so the check below shows that
        // failures leave it unchanged.
        AppRoutes.FAILING.add("api/queryConfigByKey");
        AdConfig.adBlocked = true;
        splash(null);
        // Three requests carrying the app id mean the launcher tried the config call three times
        // before giving up.
        assertEquals(3, configKeys.stream().filter(AdConfig.getAppId()::equals).count());
        assertTrue(AdConfig.adBlocked);

        // With the route answering again and no "1.3" value set, the launcher clears adBlocked and
        // leaves the splash views enabled.
        AppRoutes.FAILING.clear();
        ViewGroup box = splash(null);
        assertFalse(AdConfig.adBlocked);
        assertTrue(box.isEnabled() && box.getChildAt(0).isEnabled());

        // Emptied so the last check only sees requests made by the brought-to-front launch.
        configKeys.clear();
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A launcher started with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes during setup and never
        // asks for config.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class, front).setup().get().isFinishing());
        assertFalse(configKeys.contains(AdConfig.getAppId()));
    }

    @Test
    public void mainHasFourPagesBannerAndAdAfterPermission() throws Exception {
        // Starting from 0 makes the final check show exactly one full-screen ad after the
        // permission reply.
        AdConfig.fullScreenShown = 0;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = m.findViewById(R.id.tabs);
        QMUIViewPager pager = m.findViewById(R.id.pager);
        String[] titles = {"首页", "模板", "表格", "我的"};
        Class<?>[] pages = {VideoCourseFragment.class, MubanFragment.class, TableFragment.class, SettingFragment.class};
        // For each tab index, the tab label and the top bar title must match, and the adapter must
        // hold the expected fragment class at that index.
        for (int i = 0; i < 4; i++) {
            tabs.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            assertEquals(titles[i], ((QMUITopBarLayout) m.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
            assertSame(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // The pager must refuse a plain ACTION_DOWN at (10, 10), so pages change only through the
        // tabs.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // The banner fills in asynchronously, so the test waits for a child view.
        until(() -> ((ViewGroup) m.findViewById(R.id.bannerView)).getChildCount() > 0);

        // The permission request MainActivity made is answered as denied; the full-screen ad is
        // still expected to be shown once.
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, AdConfig.fullScreenShown);
    }

    /**
     * Only a showing dialog with a btnAgree view counts, so dismissed privacy dialogs still listed
     * by the shadow are skipped; returns null when none is showing.
     */
    private static Dialog privacyDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnAgree) != null) return d;
        }
        return null;
    }

    @Test
    public void privacyDialogUntilAgreedAndDisagreeCloses() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Disagreeing must finish the activity.
        privacyDialog().findViewById(R.id.btnDisagree).performClick();
        assertTrue(first.isFinishing());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Agreeing keeps the activity and closes the dialog, and a third MainActivity must not
        // show it again.
        privacyDialog().findViewById(R.id.btnAgree).performClick();
        assertFalse(second.isFinishing());
        assertNull(privacyDialog());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(privacyDialog());
    }

    /**
     * Index 3 is SettingFragment; idling lets its views attach before the parent of loginLayout is
     * returned as the root for lookups.
     */
    private static View settings(ActivityController<MainActivity> c) {
        ((QMUITabSegment) c.get().findViewById(R.id.tabs)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return (View) c.get().findViewById(R.id.loginLayout).getParent();
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        View s = settings(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(CollectionActivity.class.getName(), click(s, R.id.videoCollect));
        assertEquals(DownloadActivity.class.getName(), click(s, R.id.mobanDown));
        assertEquals(AboutActivity.class.getName(), click(s, R.id.about));
        assertEquals(FeedbackActivity.class.getName(), click(s, R.id.feedback));
        // Both entries open PrivacyActivity and differ only by the int extra "type", 0 or 1; the
        // default -1 would reveal a missing extra.
        Intent privacy = open(s, R.id.privacy);
        Intent rules = open(s, R.id.userrule);
        assertEquals(PrivacyActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));
        assertEquals(1, rules.getIntExtra("type", -1));
    }

    @Test
    public void settingsLabelAndLoginBranches() {
        // The controller is kept so that pause().resume() can make the settings page re-read the
        // session.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View s = settings(c);
        TextView name = s.findViewById(R.id.username);
        assertEquals("登录注册", name.getText().toString());
        assertEquals(LoginMiddleActivity.class.getName(), click(s, R.id.loginLayout));
        assertEquals(LoginMiddleActivity.class.getName(), click(s, R.id.vipcenter));

        // A user with login type "2" must be labelled by nickname; after switching u to type "1",
        // the next resume must label it by username.
        User u = new User();
        u.setUsername("alice");
        u.setNickName("微信用户");
        u.setLoginType("2");
        UserSession.getInstance().saveUser(u);
        c.pause().resume();
        assertEquals("微信用户", name.getText().toString());
        u.setLoginType("1");
        c.pause().resume();
        assertEquals("alice", name.getText().toString());
        // Once logged in, the login row and the VIP row lead to UserActivity and VipActivity
        // instead of LoginMiddleActivity.
        assertEquals(UserActivity.class.getName(), click(s, R.id.loginLayout));
        assertEquals(VipActivity.class.getName(), click(s, R.id.vipcenter));
    }

    @Test
    public void aboutShowsVersionAndLoadedQq() throws Exception {
        // The QQ number is loaded and awaited before AboutActivity is built, so tvKefu can show it
        // as soon as the screen is created.
        KefuQqLoader.loadKefuQq();
        until(() -> "800800800".equals(KefuQqLoader.kefuQq));
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.3", ((TextView) a.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("客服QQ:800800800", ((TextView) a.findViewById(R.id.tvKefu)).getText().toString());
    }

    @Test
    public void feedbackSubmitShowsToastAndClears() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView content = a.findViewById(R.id.etContent);
        content.setText("希望增加更多模板");
        a.findViewById(R.id.btnSubmit).performClick();
        // Submitting must clear the field and show a dialog containing "提交成功", found by scanning
        // all its texts.
        assertEquals("", content.getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
    }

    @Test
    public void everyToastAndLoadingDialogCloses() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // submitted twice within a second: each toast closes on its own timer
        a.findViewById(R.id.btnSubmit).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // 300 ms pass between the two submits, so the second toast is shown while the first is
        // still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        a.findViewById(R.id.btnSubmit).performClick();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // After 1000 ms more, the first toast has been open 1300 ms and the second 1000 ms; both
        // must be closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());

        // a second loading dialog, in a page and in a tab: one dismiss closes both
        TableFragment tab = new TableFragment();
        // commitNow attaches the fragment right away, so its showLoadingDialog has a host at once.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        a.showLoadingDialog("1");
        // The first dialog is kept so the final check covers it, and not only the latest one.
        Dialog page = ShadowDialog.getLatestDialog();
        a.showLoadingDialog("2");
        a.dismissLoadingDialog();
        tab.showLoadingDialog("1");
        Dialog inTab = ShadowDialog.getLatestDialog();
        tab.showLoadingDialog("2");
        tab.dismissLoadingDialog();
        assertFalse(page.isShowing() || inTab.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }

    private static String texts(View v) {
        // Depth-first concatenation of every TextView's text with no separator; for example, a
        // title "A" followed by a message "B" gives "AB". A view that is neither TextView nor
        // ViewGroup adds "".
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
