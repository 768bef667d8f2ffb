/*
 * Loads the ad's content URL into a new WebView built on the request's context. Any throwable is
 * logged and clears the zone's pending mark.
 */
package ad.core;

import android.webkit.WebView;

import app.logging.DebugLogger;

public class WebViewLoadTask implements Runnable {

  public final Ad ad;
  public final AdRequest request;

  public WebViewLoadTask(AdRequest request, Ad ad) {
    this.request = request;
    this.ad = ad;
  }

  @Override
  public void run() {
    try {
      WebView view = new WebView(request.context);
      view.loadUrl(ad.descriptor.content.url);
    } catch (Throwable t) {
      DebugLogger.logError("web view error");
      AdTracker.clearPending(request.zoneId);
    }
  }
}
