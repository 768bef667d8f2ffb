/*
 * Once ad configuration has loaded, shows a banner in the adBanner layout of the medicine screen
 * view given at construction. It calls showBanner directly, on whatever thread delivers
 * onConfigLoaded.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import ads.AdConfigCallback;
import ads.AdManager;

import app.norribex.periodmate.R;

public class MedicineAdBannerLoader implements AdConfigCallback {
    public final View view;

    public MedicineAdBannerLoader(MedicineFragment medicineFragment, View v) {
        this.view = v;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        adManager.showBanner((LinearLayout) view.findViewById(R.id.adBanner));
    }
}
