/*
 * Ad config callback that, once AdManager has loaded its configuration, shows a banner in the
 * adBanner LinearLayout found inside the view passed to the constructor.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;

import ads.AdConfigCallback;
import ads.AdManager;

public class TestAdBannerLoader implements AdConfigCallback {
    public final View adBannerView;

    public TestAdBannerLoader(TestFragment testFragment, View adBannerView) {
        this.adBannerView = adBannerView;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        adManager.showBanner((LinearLayout)adBannerView
                .findViewById(R.id.adBanner));
    }
}
