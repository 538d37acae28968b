package com.fensarel.lbsguard;

import com.fensarel.lbsguard.app.net.HttpRequest;
import com.fensarel.lbsguard.server.BackendServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Shared test setup: the backend stand-in on a free port with backend-test-data.json, and the app
 * pointed at it through lbsguard.server.
 */
public final class TestBackend {

    public static BackendServer start() throws Exception {
        try (InputStream data = TestBackend.class.getResourceAsStream("/backend-test-data.json")) {
            return start(new String(data.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static BackendServer start(String dataJson) {
        BackendServer server = new BackendServer(dataJson);
        server.start(0);
        System.setProperty("lbsguard.server", server.url());
        // The application has already built its client; build it again with the setting.
        HttpRequest.init();
        return server;
    }

    /** Runs the main looper until done holds (answers arrive there from the network), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
