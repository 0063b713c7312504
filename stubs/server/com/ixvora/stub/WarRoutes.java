/* Stand-in server routes (see StubServer). */
package com.ixvora.stub;

final class WarRoutes {

    private WarRoutes() {
    }

    static void register(StubServer s) {
    }
}
