/*
 * Ends the reminder screen's guided tour. On finishing, it clears the fragment's tourActive flag
 * and stores tourReminder as false in the other-settings preferences; step changes do nothing.
 */
package app.norribex.periodmate.ui;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialCallback;

public class TourReminderCallback implements TutorialCallback {
    public final ReminderFragment fragment;

    public TourReminderCallback(ReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepChanged() {

    }

    @Override
    public void onFinished() {
        fragment.tourActive = false;
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourReminder", false);
    }
}
