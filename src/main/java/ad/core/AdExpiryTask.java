/*
 * A posted task that reports its ad as expired to the ad manager, under the request's zone.
 */
package ad.core;

import ad.sdk.core.manager.AdManager;

public class AdExpiryTask implements Runnable {

  public final AdRequest request;
  public final Ad ad;

  public AdExpiryTask(AdRequest request, Ad ad) {
    this.request = request;
    this.ad = ad;
  }

  @Override
  public void run() {
    AdManager.getInstance().onAdExpired(request.zoneId, ad);
  }
}
