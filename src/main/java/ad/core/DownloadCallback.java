/*
 * Completes an ad request once its file download ends. A failure clears the zone's pending mark
 * and reports the error. A success builds an Ad from the spec, the request and the file, caches
 * it, clears the pending mark and reports the ad ready. It also schedules expiry when the spec
 * carries an expiry delay.
 */
package ad.core;

import ad.sdk.core.download.FileDownloader;
import app.logging.DebugLogger;
import ad.sdk.core.manager.AdManager;
import ad.sdk.core.model.AdSpec;

import java.io.File;
import java.util.Calendar;

public class DownloadCallback implements FileDownloader.DownloadListener {
    public final AdRequest request;
    public final AdSpec spec;

    public DownloadCallback(AdRequest request, AdSpec spec) {
        this.request = request;
        this.spec = spec;
    }

    @Override
    public void onFailed(String message) {
        AdTracker.clearPending(request.zoneId);
        AdManager.getInstance().onAdError(request.zoneId, message);
    }

    @Override
    public void onDownloaded(String url, File file) {
        DebugLogger.logError("ad file downloaded");
        Ad ad = new Ad();
        ad.descriptor = spec;
        // createdAt records the wall-clock time, in milliseconds, at which the download finished.
        ad.createdAt = Calendar.getInstance().getTimeInMillis();
        ad.zoneId = request.zoneId;
        ad.cacheEntry = request.options;
        ad.filePath = file.getAbsolutePath();
        // Caching is queued before the ready report. Both the failure path and the success path
        // clear the zone's pending mark.
        AdCache.getInstance().cacheAd(request.context, ad);
        AdTracker.clearPending(request.zoneId);
        AdManager.getInstance().onAdReady(request.zoneId, ad);
        if (ad.descriptor != null && ad.descriptor.expiryDelay != null) {
            // Expire the ad once its delay has passed
            AdTimeoutTask task = new AdTimeoutTask(this, ad);
            AdTracker.timeoutTasks.put(ad.zoneId, task);
            AdTracker.getHandler().postDelayed(task, ad.descriptor.expiryDelay);
        }
    }
}
