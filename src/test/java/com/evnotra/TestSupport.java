package com.evnotra;

import android.os.Looper;

import com.evnotra.stub.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server and waiting for the app's requests to come back. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * The stub server on the app's port, started once per JVM (again when a test in another
     * Robolectric sandbox took it over). While another build's tests on this machine hold the port,
     * it waits for it (up to 15 minutes).
     */
    public static synchronized StubServer server() {
        long deadline = System.currentTimeMillis() + 15 * 60_000;
        if (server != null && !server.isRunning()) {
            server = null;
        }
        while (server == null) {
            try {
                server = StubServer.start(StubServer.PORT);
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + StubServer.PORT + " stayed busy", e);
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper's tasks until the condition holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
