package app.period;

import app.periodmate.prefs.Analytics;

/**
 * Settings of the whole app: the language code chosen in the language spinner.
 */
public class GlobalSettings {
    public static final String globalPrefName = "GlobalSettings";
    public static final String languageKey = "language";

    public static String getLanguage() {
        return Analytics.getString(globalPrefName, languageKey, "en");
    }

    /**
     * 0 is the Persian solar calendar, used with the Persian language; 1 is the Gregorian calendar.
     */
    public static int getCalendarType() {
        return getLanguage().equals("fa") ? 0 : 1;
    }
}
