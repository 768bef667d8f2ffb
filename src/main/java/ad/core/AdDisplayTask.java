package ad.core;

import ad.sdk.core.manager.AdManager;

/**
 * Reports the ad as expired for the request's zone when run.
 */
public class AdDisplayTask implements Runnable {
  public final Ad ad;
  public final AdRequest request;

  public AdDisplayTask(AdRequest request, Ad ad) {
    this.request = request;
    this.ad = ad;
  }

  @Override
  public void run() {
    AdManager.getInstance().onAdExpired(request.zoneId, ad);
  }
}
