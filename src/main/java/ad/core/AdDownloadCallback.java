/*
 * Handles the result of downloading an ad's file after AdShowTask re-requested an ad that had no
 * descriptor. On failure it closes the wait dialog, discards the ad and logs the message. On
 * success it sets the ad's descriptor, creation time and local file path, caches the ad, closes
 * the dialog, records tracking for the ad id, and shows the ad with the original config and
 * listener.
 */
package ad.core;

import ad.sdk.core.download.FileDownloader;
import app.logging.DebugLogger;
import ad.sdk.core.manager.AdManager;
import ad.sdk.core.model.AdSpec;

import java.io.File;
import java.util.Calendar;

public class AdDownloadCallback implements FileDownloader.DownloadListener {
    public final ShowAdParams task;
    public final AdSpec spec;

    public AdDownloadCallback(ShowAdParams task, AdSpec spec) {
        this.task = task;
        this.spec = spec;
    }

    @Override
    public void onFailed(String message) {
        this.task.showTask.ad.dismissDialog(task.dialog);
        AdManager.getInstance().discardAd(this.task.showTask.context, this.task.showTask.ad, false);
        DebugLogger.logError("download failed: " + message);
    }

    @Override
    public void onDownloaded(String requestUrl, File file) {
        DebugLogger.logError("ad file downloaded");
        task.showTask.ad.descriptor = spec;
        task.showTask.ad.createdAt = Calendar.getInstance().getTimeInMillis();
        task.showTask.ad.id = task.showTask.ad.id;
        task.showTask.ad.cacheEntry = task.showTask.ad.cacheEntry;
        task.showTask.ad.filePath = file.getAbsolutePath();
        // Caching happens before showing, so the stored copy already holds the new descriptor and
        // file path.
        AdCache.getInstance().cacheAd(task.showTask.context, task.showTask.ad);
        task.showTask.ad.dismissDialog(task.dialog);
        AdTracker.track(task.showTask.ad.id);
        task.showTask.ad.show(task.showTask.context, task.config, task.showTask.listener);
    }
}
