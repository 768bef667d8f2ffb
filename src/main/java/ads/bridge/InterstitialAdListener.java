package ads.bridge;

import ad.core.Ad;
import ad.core.AdRequestListener;
import ads.AdManager;

/**
 * Registered with the ad SDK for one interstitial request. The SDK hands the loaded ad to
 * onAdAvailable, or tells the manager which request (index) failed.
 */
public class InterstitialAdListener implements AdRequestListener {
    public final AdManager manager;
    public final int index;

    public InterstitialAdListener(AdManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    public void onAdAvailable(Ad ad) {
        manager.tapsellInterstitialAd = ad;
    }
}
