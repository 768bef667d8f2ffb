/*
 * Base registry that holds request listeners per zone, default listeners for requests with no
 * zone, and one callback per zone. Subclasses decide how an ad is handled and when the registry is
 * ready.
 */
package ad.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdRegistry {

  public final Map<String, List<AdRequestListener>> listenersByZone;
  public final Map<String, AdCallback> callbacks;
  public final List<AdRequestListener> defaultListeners;

  public AdRegistry() {
    listenersByZone = Collections.synchronizedMap(new HashMap<>());
    callbacks = Collections.synchronizedMap(new HashMap<>());
    defaultListeners = createListenerList();
  }

  public List<AdRequestListener> createListenerList() {
    return Collections.synchronizedList(new ArrayList<>());
  }

  public void registerCallback(String zoneId, AdCallback callback) {
    // A null callback is ignored, so any earlier callback for that zone stays in place.
    if (callback != null)
      callbacks.put(zoneId, callback);
  }

  public abstract void handleAd(String zone_id, Ad ad, boolean is_cached);

  public abstract boolean isReady();

}
