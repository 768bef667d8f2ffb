/*
 * Once ad configuration has loaded, stores the given AdManager in the HomeFragment, shows the
 * banner in the fragment view's adBanner layout and starts loading an interstitial.
 */
package app.norribex.periodmate.ui;

import android.widget.LinearLayout;

import ads.AdManager;

import app.norribex.periodmate.R;

public class AdBannerRunnable implements Runnable {
    public final UiAdBannerLoader owner;
    public final AdManager adLoader;

    public AdBannerRunnable(UiAdBannerLoader uiAdBannerLoader, AdManager adManager) {
        this.owner = uiAdBannerLoader;
        this.adLoader = adManager;
    }

    @Override
    public void run() {
        // The manager is stored first because the next two calls read it back from the fragment.
        HomeFragment.setAdManager(owner.fragment, adLoader);
        HomeFragment.getAdManager(owner.fragment).showBanner((LinearLayout) owner.view.findViewById(R.id.adBanner));
        HomeFragment.getAdManager(owner.fragment).loadInterstitial();
    }
}
