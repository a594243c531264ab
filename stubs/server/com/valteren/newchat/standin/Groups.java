// Stand-in for the app's servers: the endpoints of issue 7 (see that module's routes).
package com.valteren.newchat.standin;

final class Groups {

    private Groups() {
    }

    static void register() {
    }
}
