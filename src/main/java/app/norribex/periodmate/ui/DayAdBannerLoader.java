/*
 * Ad-config callback for the intercourse screen: when the ad manager's configuration arrives, it
 * places a banner into the container view given at construction.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdConfigCallback;
import ads.AdManager;
import app.norribex.periodmate.R;

public class DayAdBannerLoader implements AdConfigCallback {
    public final View adBannerContainer;

    public DayAdBannerLoader(IntercourseFragment intercourseFragment, View adBannerContainer){

        this.adBannerContainer = adBannerContainer;
    }

    @Override
    public void onConfigLoaded(final AdManager manager) {
        // The lookup is scoped to the stored container, which must include a LinearLayout with the
        // adBanner id.
        manager.showBanner((LinearLayout) adBannerContainer.findViewById(R.id.adBanner));
    }
}
