// Stand-in for the app's servers: the endpoints of issue 11 (see that module's routes).
package com.valteren.newchat.standin;

final class Apps {

    private Apps() {
    }

    static void register() {
    }
}
