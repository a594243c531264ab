package com.valteren.newchat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valteren.newchat.standin.StandInServer;

import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the stand-in servers once per JVM and waits for answers on the main looper.
 */
public final class StandIn {

    private static final long CAP_MS = 10000;

    private StandIn() {
    }

    public static void start() {
        try {
            StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + CAP_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + CAP_MS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
