/* Stand-in server routes (see StubServer). */
package com.ixvora.stub;

final class TeamRoutes {

    private TeamRoutes() {
    }

    static void register(StubServer s) {
    }
}
