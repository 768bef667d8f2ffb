/*
 * Reacts to the calendar tutorial: step changes are ignored, and when the tour finishes it calls
 * CalendarFragment.passThrough with false and stores false under tourCalendar in the
 * other-settings preferences.
 */
package app.norribex.periodmate.ui;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialCallback;

public class TourCallback implements TutorialCallback {
    public final CalendarFragment calendarFragment;

    public TourCallback(CalendarFragment f) {
        calendarFragment = f;
    }

    @Override
    public void onStepChanged() {

    }

    @Override
    public void onFinished() {
        CalendarFragment.passThrough(calendarFragment, false);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourCalendar", false);
    }
}
