package rxhttp.wrapper.cahce;

/** Stand-in for RxHttp's CacheMode (the package name is the library's own spelling). */
public enum CacheMode {
    /** Always the network; the cache is neither read nor written. */
    ONLY_NETWORK
}
