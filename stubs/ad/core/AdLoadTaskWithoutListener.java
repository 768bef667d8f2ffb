/*
 * Stand-in for the ad SDK's load task (the SDK's class is missing here): hands the zone a cached
 * ad that is still valid, or asks the ad network for one and downloads its file, which ends in
 * DownloadCallback. A zone already loading is not asked again.
 */
package ad.core;

import android.content.Context;

import ad.sdk.core.download.FileDownloader;
import ad.sdk.core.manager.AdManager;
import ad.sdk.core.model.AdSpec;
import ad.sdk.core.network.AdNetwork;

import java.util.Objects;

public class AdLoadTaskWithoutListener implements Runnable {
    public final String zoneId;
    public final CacheEntry cacheEntry;
    public final Context context;

    public AdLoadTaskWithoutListener(String zoneId, CacheEntry cacheEntry, Context context) {
        this.zoneId = zoneId;
        this.cacheEntry = cacheEntry;
        this.context = context;
    }

    @Override
    public void run() {
        for (Ad ad : AdCache.getInstance().getCachedAds(context)) {
            if (Objects.equals(zoneId, ad.zoneId) && !ad.isShown && ad.isValid() && ad.isReady()) {
                AdManager.getInstance().onAdReady(zoneId, ad);
                return;
            }
        }
        if (!AdTracker.pending.add(zoneId)) {
            return;
        }
        try {
            AdSpec spec = AdNetwork.fetchAd("zone=" + zoneId);
            FileDownloader.download(context, spec.content.url, new DownloadCallback(new AdRequest(context, zoneId, cacheEntry), spec));
        } catch (Exception e) {
            AdTracker.clearPending(zoneId);
            AdManager.getInstance().onAdError(zoneId, String.valueOf(e.getMessage()));
        }
    }
}
