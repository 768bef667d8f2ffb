/*
 * Tap handler that asks the app-wide current activity, which must be a MainActivity, to switch its
 * toolbar title to "help".
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;
import app.period.AppContext;

public class HelpClickListener implements View.OnClickListener {
    public HelpClickListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) AppContext.currentActivity).setToolbarTitle("help");
    }
}
