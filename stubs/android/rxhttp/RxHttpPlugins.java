package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Stand-in for RxHttp's RxHttpPlugins: the cache settings. Only CacheMode.ONLY_NETWORK is used,
 * so every request goes to the network and nothing is written to the cache directory.
 */
public final class RxHttpPlugins {
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheMode = mode;
    }

    /** Parameters left out of a request's cache key: nothing is cached, so there is no key. */
    public static void setExcludeCacheKeys(String... keys) {
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }
}
