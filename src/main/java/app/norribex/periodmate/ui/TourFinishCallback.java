/*
 * Tutorial callback for the home tour. On finish it clears the home fragment's initialized flag
 * and writes tourHome as false under OtherSettings.otherPrefName; step changes do nothing.
 */
package app.norribex.periodmate.ui;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;
import tutorial.TutorialCallback;

public class TourFinishCallback implements TutorialCallback {
    public final HomeFragment owner;

    @Override
    public void onFinished() {
        HomeFragment.setInitialized(owner, false);
        Analytics.putBoolean(OtherSettings.otherPrefName, "tourHome", false);
    }

    @Override
    public void onStepChanged() {}

    public TourFinishCallback(HomeFragment owner) {
        this.owner = owner;
    }
}
