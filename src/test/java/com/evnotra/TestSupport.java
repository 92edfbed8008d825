package com.evnotra;

import android.os.Looper;

import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.stub.StubServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server and waiting for the app's requests to come back. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * The stub server, started once per JVM on the app's port (the system property stub.port when
     * set); when another program holds the port, on a free one, and the app is pointed at it.
     */
    public static synchronized StubServer server() {
        if (server == null || !server.isRunning()) {
            int port = Integer.getInteger("stub.port", StubServer.PORT);
            try {
                try {
                    server = StubServer.start(port);
                } catch (BindException busy) {
                    server = StubServer.start(0);
                    System.setProperty("stub.port", String.valueOf(server.port()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        StaticHolder.Support support = StaticHolder.getSupport();
        if (support != null && !support.getApiHost().equals(server.baseUrl())) {
            support.setApiHost(server.baseUrl());
            support.setNurseTrainRequestPrefix(server.baseUrl());
            support.setNurseCareRequestPrefix(server.baseUrl() + "/care-nurse");
            support.setImagePrefix(server.baseUrl() + "/media/");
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
