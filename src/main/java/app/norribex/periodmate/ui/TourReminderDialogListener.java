/*
 * Handles the buttons of the dialog that offers the reminder tour. Accepting marks the tour active
 * and starts it through showReminderTour. Declining clears the flag and writes the same
 * tourReminder false preference that TourReminderCallback writes when a tour ends. Any other
 * button changes nothing.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;

public class TourReminderDialogListener implements DialogInterface.OnClickListener{

    public final ReminderFragment fragment;

    public TourReminderDialogListener(ReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                fragment.tourActive = true;
                ReminderFragment.showReminderTour(fragment);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.tourActive = false;
                Analytics.putBoolean(OtherSettings.otherPrefName, "tourReminder", false);
                break;
        }
    }
}
