/*
 * Stand-in for the ad SDK's banner view (the SDK's class is missing here): asks the ad network for
 * an ad of its zone off the main thread and shows the ad's title as a banner; with no ad it stays
 * hidden.
 */
package ad.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import android.widget.TextView;

import ad.core.AdLoader;
import ad.sdk.core.model.AdSpec;
import ad.sdk.core.network.AdNetwork;
import ad.sdk.core.storage.CacheDatabase;
import app.logging.DebugLogger;

public class BannerView extends TextView {
    public BannerView(Context context, final String zoneId) {
        super(context);
        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.rgb(55, 71, 79));
        setTextColor(Color.WHITE);
        CacheDatabase.execute(() -> {
            try {
                final AdSpec spec = AdNetwork.fetchAd("zone=" + zoneId);
                AdLoader.mainHandler.post(() -> {
                    setText(spec.content.title);
                    setVisibility(VISIBLE);
                });
            } catch (Exception e) {
                DebugLogger.logError("banner not loaded: " + e.getMessage());
            }
        });
    }
}
