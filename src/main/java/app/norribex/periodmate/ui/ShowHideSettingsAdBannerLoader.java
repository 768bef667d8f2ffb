/*
 * Once the AdManager reports that its configuration has loaded, places a banner in the adBanner
 * view found inside the view kept from construction; the cast throws if that view is not a
 * LinearLayout.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;
import ads.AdConfigCallback;
import ads.AdManager;

public class ShowHideSettingsAdBannerLoader implements AdConfigCallback {

    public final View view;

    public ShowHideSettingsAdBannerLoader(ShowHideSettingsFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onConfigLoaded(AdManager manager) {
        manager.showBanner((LinearLayout) view.findViewById(R.id.adBanner));
    }
}
