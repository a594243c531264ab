// Stand-in for the app's servers: the endpoints of issue 5 (see that module's routes).
package com.valteren.newchat.standin;

final class Accounts {

    private Accounts() {
    }

    static void register() {
    }
}
