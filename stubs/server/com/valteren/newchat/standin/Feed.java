// Stand-in for the app's servers: the endpoints of issue 9 (see that module's routes).
package com.valteren.newchat.standin;

final class Feed {

    private Feed() {
    }

    static void register() {
    }
}
