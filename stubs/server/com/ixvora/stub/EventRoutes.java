/* Stand-in server routes (see StubServer). */
package com.ixvora.stub;

final class EventRoutes {

    private EventRoutes() {
    }

    static void register(StubServer s) {
    }
}
