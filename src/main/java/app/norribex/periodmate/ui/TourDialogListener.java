/*
 * Handles the tour prompt on the calendar screen. Yes turns pass-through on and starts the tour.
 * No turns pass-through off and stores false under tourCalendar in the other-settings preferences.
 * Any other button does nothing.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;

public class TourDialogListener implements DialogInterface.OnClickListener {
    public final CalendarFragment mainScreen;

    public TourDialogListener(CalendarFragment mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                CalendarFragment.passThrough(mainScreen, true);
                CalendarFragment.startTour(mainScreen);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                CalendarFragment.passThrough(mainScreen, false);
                Analytics.putBoolean(OtherSettings.otherPrefName, "tourCalendar", false);
                break;
        }
    }
}
