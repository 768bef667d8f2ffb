/*
 * Ad-config callback for the calendar screen: once the ad manager reports its configuration
 * loaded, a banner is shown inside the container view kept here.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdConfigCallback;
import ads.AdManager;
import app.norribex.periodmate.R;

public class CalendarAdBannerLoader implements AdConfigCallback {
    public final View adBannerContainer;

    public CalendarAdBannerLoader(CalendarFragment calendarFragment, View adBannerContainer){

        this.adBannerContainer = adBannerContainer;
    }

    @Override
    public void onConfigLoaded(final AdManager manager) {
        // The banner slot is looked up by id inside the stored container, so that container must
        // hold an adBanner LinearLayout.
        manager.showBanner((LinearLayout) adBannerContainer.findViewById(R.id.adBanner));
    }
}
