package com.ex.excel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.ex.excel.ads.AdConfig;
import com.ex.excel.ads.InterstitialAdManager;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.stub.AppRoutes;
import com.ex.excel.stub.OssRoutes;
import com.ex.excel.stub.StubServer;
import com.ex.excel.util.KefuQqLoader;
import com.ex.excel.util.UserSession;
import com.ex.excel.util.WeChatLogin;
import com.ex.excel.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

import rxhttp.wrapper.param.RxHttp;

/**
 * Test helpers: runs the main looper until a condition holds (network answers arrive there),
 * points the app at the stand-in server, and builds WeChat's sign-in answer.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Every Robolectric test starts the app afresh, but the statics of its classes live on in the
     * sandbox: put them back as a new process has them. Call it first in @Before.
     */
    public static void freshProcess() {
        AdConfig.adEnabled = true;
        AdConfig.adBlocked = false;
        AdConfig.fullScreenShown = 0;
        AdConfig.fullScreenLimit = 1;
        AdConfig.fullScreenCount = 0;
        App.launchCount = 0;
        BaseActivity.adPageName = null;
        KefuQqLoader.kefuQq = "";
        OssRoutes.denied = false;
        try {
            for (Class<?> c : new Class<?>[]{InterstitialAdManager.class, UserSession.class, WeChatLogin.class,
                    NiceVideoPlayerManager.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // pages of past tests stay registered and would take the events of this one
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife drops clicks until a runnable a past test left on its looper runs
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // FileProvider keeps the roots of the first test's folders
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the stand-in server (its app API back to a clean state: no users, start config) and
     * sends RxHttp's requests there. Call it in @Before, after the application has started.
     */
    public static StubServer useStubServer() {
        StubServer server = StubServer.start();
        AppRoutes.reset();
        RxHttp.init(server.client());
        return server;
    }

    /**
     * The intent the WeChat app sends to WXEntryActivity after a SendAuth request: errCode 0 with
     * the auth code, or BaseResp.ErrCode.ERR_USER_CANCEL etc. Start it with Robolectric.buildActivity.
     */
    public static Intent weChatAuthAnswer(Context context, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = Build.SDK_INT;
        return new Intent(context, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
    }
}
