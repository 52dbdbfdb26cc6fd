/*
 * Drives the course tab (VideoCourseFragment), the folder screen (OssVideosActivity), SimplePlayer
 * and WebViewActivity through their views under Robolectric, with StubServer and OssRoutes serving
 * the folders. reset runs before and after each test, so each begins from a fresh process with
 * access allowed and ads enabled. Lists fill asynchronously, so tests wait with waitFor for the
 * adapter's data before touching rows, and row lays the RecyclerView out so view holders exist.
 * Taps that need VIP go through watchAd, and both player screens share the full-screen back check.
 */
package com.ex.excel.video;

import com.ex.excel.TestSupport;
import static com.ex.excel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ex.excel.R;
import com.ex.excel.activty.OssVideosActivity;
import com.ex.excel.activty.SimplePlayer;
import com.ex.excel.activty.WebViewActivity;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.cloud.OssFile;
import com.ex.excel.fragment.VideoCourseFragment;
import com.ex.excel.stub.OssRoutes;
import com.ex.excel.stub.StubServer;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** The four video screens, each through its own views. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * The folder the course tab lists; OssRulesTest uses it too.
     */
    static final String COURSE = "video/Excel/3/张三Excel1800分钟视频教程";

    @Before
    @After
    public void reset() {
        TestSupport.freshProcess();
        StubServer.start();
        OssRoutes.denied = false;
        AdConfig.adEnabled = true;
    }

    @Test
    public void courseTabListsSortedFolderAndOpensFolderAndPlayer() {
        AppCompatActivity host = host();
        RecyclerView list = course(host);
        BaseQuickAdapter<OssFile, ?> adapter = adapterOf(list);
        // 18 files, one more than there are covers; "10." lists before "2." on OSS; the tab orders
        // by the number, covers stay in listing order
        waitFor(() -> adapter.getData().size() == 18);
        assertEquals("2.第2课、输入与填充数据.mp4", adapter.getData().get(1).getName());
        assertEquals("10.第10课、打印设置.mp4", adapter.getData().get(9).getName());
        assertTrue(adapter.getData().get(9).getUrl().contains("u=3069963974"));
        // Adapter position 2 is data index 1, lesson 2. Position 0 is the header row whose icon
        // iv1 is tapped below, so every lesson row sits one position after its data.
        assertEquals("输入与填充数据", ((TextView) row(list, 2).findViewById(R.id.tvTitle)).getText().toString());
        // The loading dialog is the latest dialog at this point, and it must be gone once the data
        // has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a list tap: the VIP dialog offers the ad, the ad closes, the player opens
        row(list, 2).performClick();
        // The player start is awaited rather than checked at once, since it only follows the ad's
        // close.
        watchAd(() -> shadowOf(host).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent queued and getNextStartedActivity removes it,
        // so the next wait sees only a new start.
        Intent played = shadowOf(host).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("输入与填充数据", played.getStringExtra("title"));
        // The url is decoded first because the folder and file names arrive percent-encoded; the
        // trailing ? requires a query string after the key.
        assertTrue(Uri.decode(played.getStringExtra("url")).contains(COURSE + "/2.第2课、输入与填充数据.mp4?"));

        // an icon tap with ads off opens its folder
        AdConfig.adEnabled = false;
        row(list, 0).findViewById(R.id.iv1).performClick();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent folder = shadowOf(host).getNextStartedActivity();
        assertEquals(OssVideosActivity.class.getName(), folder.getComponent().getClassName());
        // The header's first icon opens the 入门教程 folder, passed in the tag extra.
        assertEquals("video/Excel/3/入门教程", folder.getStringExtra("tag"));

        // the tab's view made anew while its list loads: each load fills its own view's list
        VideoCourseFragment tab = new VideoCourseFragment();
        AppCompatActivity other = host();
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        BaseQuickAdapter<OssFile, ?> old = adapterOf(tab.getView().findViewById(R.id.list));
        // Detach and attach make the fragment build a new view while the first listing may still
        // be running; old belongs to the discarded view.
        other.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        other.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        BaseQuickAdapter<OssFile, ?> remade = adapterOf(tab.getView().findViewById(R.id.list));
        // The wait uses >= so that it ends even if the remade list got too many rows, for example
        // 36 if both loads filled it; the next assertion then rejects that.
        waitFor(() -> old.getData().size() == 18 && remade.getData().size() >= 18);
        assertEquals(18, remade.getData().size());

        // a failed listing only dismisses the loading dialog
        OssRoutes.denied = true;
        RecyclerView failed = course(host());
        // Taken right after course(), so this is the loading dialog of the denied listing.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, adapterOf(failed).getData().size());
    }

    @Test
    public void folderScreenKeepsSixLowestAndPlaysTappedRow() {
        // The tag extra names the folder to list.
        OssVideosActivity a = Robolectric.buildActivity(OssVideosActivity.class,
                new Intent().putExtra("tag", "video/Excel/3/入门教程")).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        BaseQuickAdapter<OssFile, ?> adapter = adapterOf(list);
        // The folder is cut to six entries, and the titles below are lessons 1 to 6 in order.
        waitFor(() -> adapter.getData().size() == 6);
        assertEquals(List.of("工作簿与工作表", "录入数据", "调整行高列宽", "设置边框", "自动求和", "冻结窗格"),
                adapter.getData().stream().map(OssFile::getTitle).collect(Collectors.toList()));
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        // The first entry plays on open; shown joins the player's texts so its url and state can
        // be searched.
        assertTrue(shown(player).contains("1.第1课、工作簿与工作表.mp4?") && shown(player).contains("playing"));
        assertEquals("工作簿与工作表", title(a));

        // This list has no header row, so position 2 is data index 2, lesson 3.
        row(list, 2).performClick();
        watchAd(() -> title(a).equals("调整行高列宽"));
        assertTrue(shown(player).contains("3.第3课、调整行高列宽.mp4?"));
        // A second tap on the row already playing must open no new VIP dialog: the latest dialog
        // is still the same one, now dismissed.
        Dialog vip = ShadowDialog.getLatestDialog();
        row(list, 2).performClick();
        assertEquals(vip, ShadowDialog.getLatestDialog());
        assertFalse(vip.isShowing());

        backLeavesFullScreenFirst(a, player);

        // a folder with no files shows an empty list
        OssVideosActivity none = Robolectric.buildActivity(OssVideosActivity.class,
                new Intent().putExtra("tag", "video/Excel/3/空")).setup().get();
        // Taken right after setup, so this is the empty folder's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, adapterOf(none.findViewById(R.id.list)).getData().size());
    }

    @Test
    public void simplePlayerPlaysUrlUnderTitle() {
        // start() returns the running server, whose url gives the player a reachable address.
        String url = StubServer.start().url("/excel-video/x.mp4");
        SimplePlayer a = Robolectric.buildActivity(SimplePlayer.class,
                new Intent().putExtra("title", "数据透视表").putExtra("url", url)).setup().get();
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals("数据透视表", title(a));
        // The player must show both extras and report that it is playing.
        assertTrue(shown(player).contains(url) && shown(player).contains("数据透视表") && shown(player).contains("playing"));
        backLeavesFullScreenFirst(a, player);
    }

    @Test
    public void webViewLoadsUrlUnderTitleAndBackFinishes() {
        String url = "file:///android_asset/user_agreement.html";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("title", "用户协议").putExtra("url", url)).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebSettings s = web.getSettings();
        // JavaScript and file urls are allowed, but pages from file urls may not reach other
        // origins.
        assertTrue(s.getJavaScriptEnabled() && s.getAllowFileAccess() && !s.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, s.getLayoutAlgorithm());
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
    }

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, which creates the activity and its views.
        c.get().setTheme(R.style.AppTheme);
        return c.setup().get();
    }

    private static RecyclerView course(AppCompatActivity host) {
        VideoCourseFragment f = new VideoCourseFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView().findViewById(R.id.list);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<OssFile, ?> adapterOf(RecyclerView list) {
        return (BaseQuickAdapter<OssFile, ?>) list.getAdapter();
    }

    private static View row(RecyclerView list, int adapterPosition) {
        // RecyclerView binds holders only after layout. 6000 px is tall enough for the rows these
        // tests reach; a row laid out beyond it would give a null holder and a
        // NullPointerException here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /** Not VIP: the VIP dialog offers the ad, which plays and closes. */
    private static void watchAd(java.util.function.BooleanSupplier then) {
        // At this point the latest dialog must be the VIP dialog, whose showAd button starts the
        // ad.
        ShadowDialog.getLatestDialog().findViewById(R.id.showAd).performClick();
        waitFor(then);
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /** The texts a view shows (url decoded); its full-screen button is the one Button. */
    private static String shown(View v) {
        if (v instanceof Button) return "";
        // Each text ends with a newline, so texts that happen to sit side by side can't join into
        // a false match.
        if (v instanceof TextView) return Uri.decode(((TextView) v).getText() + "\n");
        StringBuilder b = new StringBuilder();
        // The loop runs only for a ViewGroup; any other view that is neither a Button nor a
        // TextView adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static void backLeavesFullScreenFirst(Activity a, NiceVideoPlayer player) {
        findButton(player).performClick();
        assertTrue(player.isFullScreen());
        // While full screen, the first back press only leaves full screen, and the activity must
        // stay open.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static View findButton(View v) {
        // Depth first, children before the view itself, so the first Button in child order is
        // returned, or null when there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = findButton(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return v instanceof Button ? v : null;
    }
}
