/*
 * Opens a new VideoListFragment through AppContext.openFragment on each click; the settings
 * fragment argument is not kept.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

public class OpenVideoListListener implements View.OnClickListener {

    public OpenVideoListListener(SettingsFragment settingsFragment) {

    }

    @Override
    public void onClick(View view) {
        AppContext.openFragment(new VideoListFragment());
    }
}
