package com.ex.excel.stub;

/** Stand-in routes for OSS ListObjects and object GETs. */
final class OssRoutes {
    private OssRoutes() {
    }

    static void register(StubServer s) {
    }
}
