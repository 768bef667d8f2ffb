/*
 * Stand-in for the ad SDK's load request (the SDK's class is missing here): the zone asked for,
 * its cache options and the context that asked.
 */
package ad.core;

import android.content.Context;

public class AdRequest {
    public final Context context;
    public final String zoneId;
    public final CacheEntry options;

    public AdRequest(Context context, String zoneId, CacheEntry options) {
        this.context = context;
        this.zoneId = zoneId;
        this.options = options;
    }
}
