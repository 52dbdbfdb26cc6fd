package com.ex.excel.stub;

/** Stand-in routes for the app's own API (ApiConfig.baseUrl) and WeChat OAuth. */
final class AppRoutes {
    private AppRoutes() {
    }

    static void register(StubServer s) {
    }
}
