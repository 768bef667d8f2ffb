/*
 * Robolectric tests of the ad SDK's cache. Before each test, setUp clears the SDK's process-wide
 * state and initialises Settings with a key. The first test caches two ads and a record, then
 * drops the database and cache singletons. It reads them back and removes one. The second test
 * downloads an ad with a 50 ms expiry and lets it lapse. It checks that the ad starts no activity,
 * and that it is gone from the cache once the main looper runs the expiry timer.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import ad.sdk.core.data.record.DoneRecord;
import ad.sdk.core.model.AdContent;
import ad.sdk.core.model.AdSpec;
import ad.sdk.core.storage.CacheDatabase;

/**
 * The SDK's cache: cached ads and records come back after a restart; an expired ad is neither
 * shown nor kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    Application context;

    @Before
    public void setUp() throws Exception {
        AdTesting.reset();
        context = RuntimeEnvironment.getApplication();
        // A non-null key is needed because, as AdRequestTest shows, init with a null key makes
        // requests fail.
        Settings.getInstance().init(context, "key");
    }

    /**
     * Builds the least spec the tests need. For example, spec("old", 50) gives an ad that expires
     * 50 ms after its download.
     */
    static AdSpec spec(String id, long expiryDelay) {
        AdSpec spec = new AdSpec();
        spec.id = id;
        spec.expiryDelay = expiryDelay;
        spec.content = new AdContent();
        spec.content.type = 1;
        return spec;
    }

    @Test
    public void cachedAdsAndRecordsAreRestored() throws Exception {
        for (String id : new String[]{"a1", "a2"}) {
            Ad ad = new Ad();
            ad.descriptor = spec(id, 60000);
            ad.zoneId = "interstitial";
            ad.cacheEntry = new CacheEntry(2);
            AdCache.getInstance().cacheAd(context, ad);
        }
        AdCache.getInstance().saveRecords(context, new DoneRecord[]{new DoneRecord("a0", true)});
        // Waits until the SDK's background executor runs an empty task, so that the writes queued
        // before it are done before the database is closed.
        CacheDatabase.executor.submit(() -> { }).get();
        // a new process: nothing but the database file is left
        CacheDatabase.instance.close();
        // With both singletons set to null, the next getInstance builds new objects that can only
        // read what the database file holds.
        CacheDatabase.instance = null;
        AdCache.instance = null;

        Ad[] ads = AdCache.getInstance().getCachedAds(context);
        assertEquals(2, ads.length);
        // Ads come back in the order they were cached, a1 then a2, together with their zone and
        // cache type.
        assertEquals("a2", ads[1].descriptor.id);
        assertEquals("interstitial", ads[1].zoneId);
        assertEquals(2, ads[1].cacheEntry.cacheType);
        assertEquals("a0", AdCache.getInstance().loadRecords(context)[0].adId);

        // Removing ads[0] (a1) must leave exactly one ad, a2, in the database.
        AdCache.getInstance().removeCachedAds(context, new Ad[]{ads[0]});
        assertEquals("a2", AdCache.getInstance().getCachedAds(context)[0].descriptor.id);
        assertEquals(1, AdCache.getInstance().getCachedAds(context).length);
    }

    @Test
    public void expiredAdIsNotShownAndLeavesTheCache() throws Exception {
        File file = File.createTempFile("ad-", ".wav", context.getCacheDir());
        AdRequest request = new AdRequest(context, "interstitial", new CacheEntry());
        DownloadCallback download = new DownloadCallback(request, spec("old", 50));
        download.onDownloaded("https://api.adsdk.example/v2/ads/creative?id=old", file);
        AdTesting.waitFor(() -> AdCache.getInstance().getCachedAds(context).length == 1);
        Ad ad = AdCache.getInstance().getCachedAds(context)[0];
        // Sleeping 100 ms passes the 50 ms expiry in real time. The expiry timer on the main
        // looper stays pending because Robolectric's clock has not moved.
        Thread.sleep(100);

        ad.requestShow(context, new AdConfig(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShown);
        // The expired ad is refused before any screen is opened.
        assertNull(shadowOf(context).getNextStartedActivity());

        // the expiry timer posted by the download removes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, AdCache.getInstance().getCachedAds(context).length);
    }
}
