/*
 * Posted after an ad's expiry delay. It reports that ad as expired for the zone of the download
 * callback's request.
 */
package ad.core;

import ad.sdk.core.manager.AdManager;

public class AdTimeoutTask implements Runnable {
    public final DownloadCallback parent;
    public final Ad ad;

    public AdTimeoutTask(DownloadCallback parent, Ad ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdManager.getInstance().onAdExpired(parent.request.zoneId, ad);
    }
}
