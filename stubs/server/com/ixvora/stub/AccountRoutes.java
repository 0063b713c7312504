/* Stand-in server routes (see StubServer). */
package com.ixvora.stub;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
