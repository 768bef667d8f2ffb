/*
 * Shows one ad after checking that it can be shown. An ad with a descriptor is tracked and shown
 * at once. An ad without one is removed from the cache, and a blocking wait dialog is raised. Its
 * data is then requested again, with this task, the dialog and the config carried in ShowAdParams
 * so the ad can be shown when the data arrives.
 */
package ad.core;

import android.app.ProgressDialog;
import android.content.Context;

import app.logging.DebugLogger;
import ad.core.remote.api.AdRequester;
import app.reporting.ErrorReporter;

public class AdShowTask implements Runnable {
    public final Ad ad;
    public final AdConfig config;
    public final Context context;
    public final AdCallback listener;

    public AdShowTask(Ad ad, AdConfig config, Context context, AdCallback listener) {
        this.ad = ad;
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdConfig config = this.config;
        // The checks run in order and only the first failure is logged; any failure returns before
        // the ad is marked shown and without calling the listener.
        String error = null;
        if (context == null) {
            error = "Null context";
        } else if (ad.isShown) {
            error = "Ad is already shown.";
        } else if (!ad.isValid()) {
            error = "Ad is Expired/Invalid";
        } else if (ad.descriptor != null && (ad.descriptor.content == null || !ad.descriptor.content.isSupported()))
            error = "This type of ad is not supported with this version of sdk";
        if (error != null) {
            DebugLogger.logError(error);
            return;
        }

        // A missing config falls back to a default AdConfig so the show and re-request paths
        // always receive one.
        if (config == null)
            config = new AdConfig();
        // Marking the ad shown before showing or re-requesting makes any later run on the same ad
        // fail the isShown check above.
        ad.isShown = true;
        if (ad.descriptor != null) {
            AdTracker.track(ad.id);
            ad.show(context, config, listener);
        } else {
            DebugLogger.logError("Show ad no/data");
            AdCache.getInstance().removeCachedAd(context.getApplicationContext(), ad);
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("لطفا صبر کنید...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // If showing the dialog throws, the error is only reported and the re-request still
            // goes ahead.
            try {
                dialog.show();
            } catch (Throwable e) {
                ErrorReporter.report(e);
            }

            ad.cacheEntry = new CacheEntry(2);
            AdRequester.requestAd(ad.id, ad.cacheEntry.cacheType, new ShowAdParams(this, dialog, config));
        }
    }
}
