/*
 * Builds the OkHttpClient that RxHttp uses and sets RxHttp's cookie store, debug logging and
 * response cache under the app's cache directory. Until initHttpClient runs, okHttpClient holds a
 * default client, which the call then replaces.
 */
package com.ex.excel.util2;

import android.app.Application;

import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkInitializer {

    static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    public static void initHttpClient(Application application) {
        // The app's own cache directory stands in when shared storage is unavailable.
        File cacheDir = application.getExternalCacheDir() != null ? application.getExternalCacheDir() : application.getCacheDir();
        // Cookies are stored in this file inside the chosen cache directory.
        File cookie = new File(cacheDir, "RxHttpCookie");

        // 超时（具体详情看 Builder 类）
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new rxhttp.wrapper.cookie.CookieStore(cookie))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        // The response cache lives in RxHttpCache with a limit of 100000 bytes and ONLY_NETWORK
        // mode.
        rxhttp.RxHttpPlugins.setCache(new File(cacheDir, "RxHttpCache"), 100000L, rxhttp.wrapper.cahce.CacheMode.ONLY_NETWORK);
        // A parameter named time is left out of cache keys, so requests that differ only in it
        // share a key.
        rxhttp.RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
