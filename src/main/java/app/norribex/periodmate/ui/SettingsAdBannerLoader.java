/*
 * Once ad configuration has loaded, shows a banner in the adBanner layout of the settings view
 * given at construction. It calls showBanner directly, on whatever thread delivers onConfigLoaded.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdConfigCallback;
import ads.AdManager;

import app.norribex.periodmate.R;

public class SettingsAdBannerLoader implements AdConfigCallback {
    public final View view;

    public SettingsAdBannerLoader(SettingsFragment settingsFragment, View view) {
        this.view = view;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        adManager.showBanner((LinearLayout) view.findViewById(R.id.adBanner));
    }
}
