/*
 * Handles the home tour prompt's buttons. The negative button turns the tour off and stores
 * tourHome as false in the other-settings preferences; the positive button turns it on and shows
 * it. Any other button does nothing.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public ConfirmDialogListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            HomeFragment.setTourEnabled(fragment, false);
            Analytics.putBoolean(OtherSettings.otherPrefName,"tourHome",false);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            HomeFragment.setTourEnabled(fragment, true);
            HomeFragment.showTour(fragment);
        }
    }
}
