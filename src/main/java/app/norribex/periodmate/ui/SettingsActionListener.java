/*
 * Tap handler that shows the settings screen's rate-us dialog through its static method.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class SettingsActionListener implements View.OnClickListener {
    public SettingsActionListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(View v) {
        SettingsFragment.showRateUsDialog();
    }
}
