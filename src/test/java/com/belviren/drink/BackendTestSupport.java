package com.belviren.drink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.ApiConfig;

/** Test helpers: the in-process backend stand-in, and waiting for Rx results on the main looper. */
public class BackendTestSupport {
    private static BackendServer server;

    /**
     * The backend for this JVM (one per Robolectric sandbox class loader), started on a free port
     * with the data folder stubs/backend/data; points ApiConfig at it. Its state lasts across tests.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        ApiConfig.setServer("http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until cond is true; fails after about 10 s. */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(cond.call())) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
