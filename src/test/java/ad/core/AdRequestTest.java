/*
 * Robolectric tests in which failed ad requests reach the app's AdManager through an
 * InterstitialAdListener. Each test resets SDK state and uses an AdManager built with an empty
 * callback. The first test runs a request with no context, then one whose developer key is null.
 * The second test fails a download while its zone is pending.
 */
package ad.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.sdk.core.model.AdSpec;
import ads.AdManager;
import ads.bridge.InterstitialAdListener;

/**
 * A request the SDK can't serve (no context, no developer key, a failed download) reaches the
 * app's AdManager, which turns to the second network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
    Application context;
    AdManager manager;

    @Before
    public void setUp() throws Exception {
        AdTesting.reset();
        context = RuntimeEnvironment.getApplication();
        manager = new AdManager(m -> { });
    }

    @Test
    public void requestWithoutContextOrDeveloperKeyFails() {
        // With no context, the task fails at once. A non-null manager.interstitialAd shows that
        // the failure reached AdManager.
        new AdRequestTask(null, new InterstitialAdListener(manager, 0), AdManager.INTERSTITIAL_ZONE, new CacheEntry()).run();
        assertNotNull(manager.interstitialAd);

        // Cleared so that the next assertion can only pass on a new failure.
        manager.interstitialAd = null;
        Settings.getInstance().init(context, null);
        new AdRequestTask(context, new InterstitialAdListener(manager, 0), AdManager.INTERSTITIAL_ZONE, new CacheEntry()).run();
        assertNotNull(manager.interstitialAd);
        // A failed request must leave no listener registered for any zone.
        assertTrue(ad.sdk.core.manager.AdManager.getInstance().registry.listenersByZone.isEmpty());
    }

    @Test
    public void failedDownloadFailsTheRequest() {
        new AdRequestTask(context, new InterstitialAdListener(manager, 0), AdManager.INTERSTITIAL_ZONE, new CacheEntry()).run();
        AdTracker.pending.add(AdManager.INTERSTITIAL_ZONE);
        new DownloadCallback(new AdRequest(context, AdManager.INTERSTITIAL_ZONE, new CacheEntry()), new AdSpec()).onFailed("download failed");

        // The failed download must remove its zone from the pending set.
        assertTrue(AdTracker.pending.isEmpty());
        // tapsellInterstitialAd stays null while the other interstitial is set.
        assertNull(manager.tapsellInterstitialAd);
        assertNotNull(manager.interstitialAd);
    }
}
