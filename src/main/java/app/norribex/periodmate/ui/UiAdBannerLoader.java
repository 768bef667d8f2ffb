/*
 * Ad-config callback for Home. When configuration arrives, it posts an AdBannerRunnable to the UI
 * thread, which stores the manager in the fragment and shows the banner in this view.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import ads.AdConfigCallback;
import ads.AdManager;

import app.period.AppContext;

public class UiAdBannerLoader implements AdConfigCallback {
    public final HomeFragment fragment;
    public final View view;

    public UiAdBannerLoader(HomeFragment homeFragment, View v) {
        this.fragment = homeFragment;
        this.view = v;
    }

    @Override
    public void onConfigLoaded(AdManager adManager) {
        // Posted rather than run directly because the runnable touches views, which Android allows
        // only on the UI thread.
        AppContext.activity.runOnUiThread(new AdBannerRunnable(this, adManager));
    }
}
