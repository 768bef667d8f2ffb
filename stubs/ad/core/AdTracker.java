/*
 * Stand-in for the ad SDK's request tracker (the SDK's class is missing here): the zones with a
 * load under way, the expiry task of each zone's ad and the ids of the ads shown.
 */
package ad.core;

import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdTracker {
    public static final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
    public static final Map<String, Runnable> timeoutTasks = Collections.synchronizedMap(new HashMap<String, Runnable>());
    public static final List<String> shownAds = new CopyOnWriteArrayList<>();

    public static Handler getHandler() {
        return AdLoader.mainHandler;
    }

    public static void clearPending(String zoneId) {
        pending.remove(zoneId);
    }

    public static void track(String adId) {
        shownAds.add(String.valueOf(adId));
    }
}
