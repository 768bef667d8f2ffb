/*
 * Tap handler that asks the settings fragment's host activity, which must be a MainActivity, to
 * set its toolbar title to "privacy".
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class PrivacyClickListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;
    public PrivacyClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) settingsFragment.getActivity()).setToolbarTitle("privacy");
    }

}
