/*
 * Stand-in for the ad SDK's ad manager (the SDK's class is missing here): hands a loaded ad, a
 * failed request or an expired ad on to the requests registered for its zone, and drops
 * expired or discarded ads from the registry and the cache.
 */
package ad.sdk.core.manager;

import android.content.Context;

import ad.core.Ad;
import ad.core.AdCache;
import ad.core.AdRegistry;
import ad.core.AdLoader;
import ad.core.AdRequestListener;
import ad.core.Settings;
import ads.bridge.InterstitialAdListener;
import app.logging.DebugLogger;
import app.logging.SdkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {
    public static AdManager instance;
    public final AdRegistry registry = new ListenerRegistry();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void onAdReady(String zoneId, Ad ad) {
        if (ad.id == null && ad.descriptor != null) {
            ad.id = ad.descriptor.id;
        }
        SdkLogger.log(false, "AdManager", "ad ready for " + zoneId);
        registry.handleAd(zoneId, ad, false);
    }

    public void onAdError(String zoneId, String message) {
        DebugLogger.logError("ad request failed: " + message);
        for (AdRequestListener listener : listeners(registry, zoneId)) {
            ((InterstitialAdListener) listener).manager.onRequestFailed(((InterstitialAdListener) listener).index);
        }
    }

    public void onAdExpired(String zoneId, Ad ad) {
        discardAd(Settings.getInstance().context, ad, true);
    }

    public void discardAd(Context context, Ad ad, boolean expired) {
        if (expired) {
            DebugLogger.logError("ad expired");
        }
        AdLoader.removeAd(ad);
        AdCache.getInstance().removeCachedAd(context, ad);
    }

    /** A copy of the requests registered for zoneId, or of the default ones without a zone. */
    public static List<AdRequestListener> listeners(AdRegistry registry, String zoneId) {
        List<AdRequestListener> list = zoneId == null ? registry.defaultListeners : registry.listenersByZone.get(zoneId);
        if (list == null) {
            return Collections.emptyList();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** Gives each ad to the interstitial requests of its zone. */
    public static class ListenerRegistry extends AdRegistry {
        @Override
        public void handleAd(String zoneId, Ad ad, boolean isCached) {
            for (AdRequestListener listener : listeners(this, zoneId)) {
                ((InterstitialAdListener) listener).onAdAvailable(ad);
            }
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }
}
