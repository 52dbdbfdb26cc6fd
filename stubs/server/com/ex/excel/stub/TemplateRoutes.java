package com.ex.excel.stub;

/** Stand-in routes for the template list, download address and file hosts. */
final class TemplateRoutes {
    private TemplateRoutes() {
    }

    static void register(StubServer s) {
    }
}
