/*
 * Ad-config callback: once the manager has loaded its configuration, the callback asks it to show
 * a banner in the adBanner layout inside the view given at construction.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;
import ads.AdConfigCallback;
import ads.AdManager;

public class MoodAdBannerLoader implements AdConfigCallback {
    public final View bannerView;

    @Override
    public void onConfigLoaded(AdManager manager) {
        manager.showBanner((LinearLayout) bannerView.findViewById(R.id.adBanner));
    }

    public MoodAdBannerLoader(MoodFragment owner, View bannerView) {
        this.bannerView = bannerView;
    }
}
