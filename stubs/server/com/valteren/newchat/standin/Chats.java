// Stand-in for the app's servers: the endpoints of issue 6 (see that module's routes).
package com.valteren.newchat.standin;

final class Chats {

    private Chats() {
    }

    static void register() {
    }
}
