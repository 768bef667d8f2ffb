/*
 * Click listener that opens a new SettingsFragment; the constructor ignores the fragment it is
 * given.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

public class NavigateClickListener implements View.OnClickListener {
    public NavigateClickListener(VideoListFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        AppContext.openFragment(new SettingsFragment());
    }
}
