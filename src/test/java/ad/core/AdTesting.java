package ad.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import ad.sdk.core.storage.CacheDatabase;
import app.logging.DebugLogger;
import app.logging.SdkLogger;
import app.network.SdkApiClient;
import standin.ServiceStandIn;

/**
 * The ad tests' shared steps: a clean ad SDK, the stand-in server, and waiting for the SDK's
 * background thread and the main thread.
 */
public class AdTesting {
    /** Forgets the SDK's process-wide state, as a new process would. */
    public static void reset() throws Exception {
        CacheDatabase.executor.submit(() -> { }).get();
        ads.AdManager.config = null;
        Settings.instance = null;
        CacheDatabase.instance = null;
        AdCache.instance = null;
        ad.sdk.core.manager.AdManager.instance = null;
        AdTracker.pending.clear();
        AdLoader.ads.clear();
        DebugLogger.debugMode = null;
        SdkLogger.isLoggable = null;
        SdkApiClient.retrofit = null;
    }

    public static ServiceStandIn startServer() throws Exception {
        ServiceStandIn server = ServiceStandIn.start(0);
        System.setProperty("periodmate.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    public static void stopServer(ServiceStandIn server) {
        server.stop();
        System.clearProperty("periodmate.server");
    }

    /** Runs the SDK's queued work and the main thread's until done holds. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            CacheDatabase.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
