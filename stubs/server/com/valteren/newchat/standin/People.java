// Stand-in for the app's servers: the endpoints of issue 8 (see that module's routes).
package com.valteren.newchat.standin;

final class People {

    private People() {
    }

    static void register() {
    }
}
