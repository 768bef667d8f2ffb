/*
 * Stand-in for the ad SDK's ad (the SDK's class is missing here): one ad of a zone, the ad
 * network's descriptor of it and its downloaded file. AdCache keeps it as JSON.
 */
package ad.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import ad.sdk.core.model.AdSpec;
import ir.tapsell.sdk.TapsellAdActivity;

import java.io.File;
import java.util.Calendar;

public class Ad {
    public String id;
    public String zoneId;
    public AdSpec descriptor;
    /** When the file was downloaded, in milliseconds since the epoch. */
    public long createdAt;
    public CacheEntry cacheEntry;
    public String filePath;
    public boolean isShown;

    public String getId() {
        return id;
    }

    /** False once the descriptor's expiry delay has passed since the download. */
    public boolean isValid() {
        return descriptor == null || descriptor.expiryDelay == null
                || Calendar.getInstance().getTimeInMillis() < createdAt + descriptor.expiryDelay;
    }

    /** The ad's file is downloaded and there. */
    public boolean isReady() {
        return filePath != null && new File(filePath).exists();
    }

    /** The SDK's show: AdShowTask checks the ad on the main thread and shows it. */
    public void requestShow(Context context, AdConfig config, AdCallback listener) {
        AdLoader.mainHandler.post(new AdShowTask(this, config, context, listener));
    }

    /** Opens the full-screen ad activity on this ad. */
    public void show(Context context, AdConfig config, AdCallback listener) {
        AdLoader.ads.put(id, this);
        Intent intent = new Intent(context, TapsellAdActivity.class).putExtra(TapsellAdActivity.EXTRA_AD_ID, id);
        if (context instanceof Activity) {
            AdLoader.mainHandler.post(new StartActivityTask(this, context, intent));
        } else {
            AdLoader.mainHandler.post(new StartIntentTask(this, intent, context));
        }
    }

    public void dismissDialog(ProgressDialog dialog) {
        AdLoader.mainHandler.post(new DismissDialogTask(this, dialog));
    }
}
