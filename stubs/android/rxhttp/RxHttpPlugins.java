package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Stand-in for RxHttp's RxHttpPlugins: the cache settings. Only CacheMode.ONLY_NETWORK is used,
 * so every request goes to the network and nothing is written to the cache directory.
 */
public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static String[] excludeCacheKeys = new String[0];

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Parameters left out of a request's cache key. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = keys;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }
}
