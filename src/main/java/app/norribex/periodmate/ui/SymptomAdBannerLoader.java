/*
 * Ad config callback for the symptom screen: once the config loads, the banner goes into the
 * adBanner LinearLayout of the given root view. The fragment argument is not kept.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;
import ads.AdConfigCallback;
import ads.AdManager;

public class SymptomAdBannerLoader implements AdConfigCallback {
    public final View view;

    public SymptomAdBannerLoader(SymptomFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        adManager.showBanner((LinearLayout) this.view.findViewById(R.id.adBanner));
    }
}
