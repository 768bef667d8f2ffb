package app.period;

import app.periodmate.prefs.Analytics;

/**
 * Preference file of run counts, tour flags and the rating prompt ("runCount", "tourHome",
 * "tourCalendar", "tourReminder", "likeToRate", "rated").
 */
public class OtherSettings {
    public static final String otherPrefName = "OtherSettings";

    public static void setRated(boolean rated) {
        Analytics.putBoolean(otherPrefName, "rated", rated);
    }
}
