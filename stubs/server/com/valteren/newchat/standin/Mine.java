// Stand-in for the app's servers: the endpoints of issue 10 (see that module's routes).
package com.valteren.newchat.standin;

final class Mine {

    private Mine() {
    }

    static void register() {
    }
}
