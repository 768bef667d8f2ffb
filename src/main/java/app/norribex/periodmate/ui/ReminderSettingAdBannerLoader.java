package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdConfigCallback;
import ads.AdManager;
import app.norribex.periodmate.R;

/**
 * Once the ad configuration has loaded, shows a banner in the adBanner layout of the given root
 * view. The fragment argument is not kept.
 */
public class ReminderSettingAdBannerLoader implements AdConfigCallback {
    public final View rootView;

    public ReminderSettingAdBannerLoader(ReminderSettingFragment fragment, View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        adManager.showBanner((LinearLayout) rootView.findViewById(R.id.adBanner));
    }
}
