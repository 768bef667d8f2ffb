/*
 * Runs one ad request. It checks the context and the developer key, registers the listener with
 * the ad manager's registry, then posts an AdLoadDispatchTask to the loader's main handler. If
 * either check fails, the listener's manager is told that the request at the listener's index
 * failed, and nothing is registered or loaded.
 */
package ad.core;

import android.content.Context;

import app.logging.DebugLogger;
import ad.sdk.core.manager.AdManager;
import ads.bridge.InterstitialAdListener;

import java.util.List;

public final class AdRequestTask implements Runnable {
  public final Context context;
  public final AdRequestListener listener;
  public final String zoneId;
  public final CacheEntry adEntry;

  public AdRequestTask(Context context, AdRequestListener listener, String zoneId, CacheEntry adEntry) {
    this.context = context;
    this.listener = listener;
    this.zoneId = zoneId;
    this.adEntry = adEntry;
  }


  @Override
  public void run() {
    if (context == null) {
      DebugLogger.logError("Null context");
      if (listener != null) {
        ((InterstitialAdListener) listener).manager.onRequestFailed(((InterstitialAdListener) listener).index);
      }
      return;
    }
    String developer_key = Settings.getInstance().getValue("developer-key");
    // The developer key is read from Settings. A null value means initialisation has not happened
    // yet.
    if (developer_key == null) {
      DebugLogger.logError("Tapsell must be initialized before requesting ad");
      if (listener != null) {
        ((InterstitialAdListener) listener).manager.onRequestFailed(((InterstitialAdListener) listener).index);
      }
      return;
    }
    if (listener != null) {
      // The new listener replaces those registered for the zone, or the default ones without a zone
      AdRegistry registry = AdManager.getInstance().registry;
      if (registry != null) {
        if (zoneId == null) {
          registry.defaultListeners.clear();
          registry.defaultListeners.add(listener);
        } else {
          // An existing zone list is cleared and reused; otherwise a new synchronized list is
          // made. Either way, put stores it under the zone.
          List<AdRequestListener> listeners;
          if (registry.listenersByZone.containsKey(zoneId)) {
            listeners = registry.listenersByZone.get(zoneId);
            listeners.clear();
          } else {
            listeners = registry.createListenerList();
          }
          listeners.add(listener);
          registry.listenersByZone.put(zoneId, listeners);
        }
      }
    }
    // Loading is posted rather than called here, so it runs on the handler's thread after this
    // task returns.
    AdLoader.mainHandler.post(new AdLoadDispatchTask(this));
  }
}
