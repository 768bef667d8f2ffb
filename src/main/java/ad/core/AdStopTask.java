/*
 * Runnable that removes the activity's current ad from the shared AdCache, using the application
 * context so the removal does not hold the activity.
 */
package ad.core;

import ir.tapsell.sdk.TapsellAdActivity;

public class AdStopTask implements Runnable {
    public final TapsellAdActivity activity;

    @Override
    public void run() {
        Ad[] ads = {TapsellAdActivity.getAd(activity)};
        AdCache.getInstance().removeCachedAds(activity.getApplicationContext(), ads);
    }

    public AdStopTask(TapsellAdActivity activity) {
        this.activity = activity;
    }
}
