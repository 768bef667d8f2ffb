/*
 * Stand-in for the ad SDK's ad request API (the SDK's class is missing here): asks the ad network
 * again for one ad by its id and downloads its file, which ends in AdDownloadCallback.
 */
package ad.core.remote.api;

import ad.core.AdDownloadCallback;
import ad.core.ShowAdParams;
import ad.sdk.core.download.FileDownloader;
import ad.sdk.core.model.AdSpec;
import ad.sdk.core.network.AdNetwork;
import ad.sdk.core.storage.CacheDatabase;

public class AdRequester {
    public static void requestAd(final String adId, final int cacheType, final ShowAdParams params) {
        CacheDatabase.execute(() -> {
            AdSpec spec;
            try {
                spec = AdNetwork.fetchAd("id=" + adId + "&cacheType=" + cacheType);
            } catch (Exception e) {
                new AdDownloadCallback(params, null).onFailed(String.valueOf(e.getMessage()));
                return;
            }
            FileDownloader.download(params.showTask.context, spec.content.url, new AdDownloadCallback(params, spec));
        });
    }
}
