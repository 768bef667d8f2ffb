/*
 * Holds process-wide ad state and starts ad loads. Both load methods hand a request task to
 * CacheDatabase.execute instead of doing the work in the calling method; only loadAdWithListener
 * reports back through an AdRequestListener.
 */
package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.sdk.core.storage.CacheDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdLoader {
    /**
     * Keyed by ad id and synchronized because loads are handed off to other tasks; removeAd
     * ignores a null ad or one with a null id.
     */
    public static final Map<String, Ad> ads = Collections.synchronizedMap(new HashMap<String, Ad>());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static String lastAdId = null;

    public static void removeAd(final Ad ad) {
        if (ad != null && ad.getId() != null)
            ads.remove(ad.getId());
    }

    public static void loadAd(Context context, String zoneId, CacheEntry cacheEntry) {
        CacheDatabase.execute(new AdLoadTaskWithoutListener(zoneId, cacheEntry, context));
    }

    public static void loadAdWithListener(Context context, String zoneId, CacheEntry cacheEntry, AdRequestListener adRequestListener) {
        CacheDatabase.execute(new AdRequestTask(context, adRequestListener, zoneId, cacheEntry));
    }
}
