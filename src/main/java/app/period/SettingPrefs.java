/*
 * Stores on/off switches for the kinds of day data, each as a boolean key in the "SettingPrefs"
 * preference file, through Analytics. Only BMI has a reader here. The other four setters write the
 * keys "mood", "symptom", "temperature" and "intercourse".
 */
package app.period;

import app.periodmate.prefs.Analytics;

/**
 * Which kinds of day data are shown; each is on until switched off.
 */
public class SettingPrefs {
    public static final String settingPrefName = "SettingPrefs";

    /**
     * The default of true means BMI counts as on until false has been stored.
     */
    public static boolean isBmiEnabled() {
        return Analytics.getBoolean(settingPrefName, "bmi", true);
    }

    public static void setBmiEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an isBmiEnabled() call right after this returns the new value.
        Analytics.putBoolean(settingPrefName, "bmi", enabled);
    }

    public static void setMoodEnabled(boolean enabled) {
        Analytics.putBoolean(settingPrefName, "mood", enabled);
    }

    public static void setSymptomEnabled(boolean enabled) {
        Analytics.putBoolean(settingPrefName, "symptom", enabled);
    }

    public static void setTemperatureEnabled(boolean enabled) {
        Analytics.putBoolean(settingPrefName, "temperature", enabled);
    }

    public static void setIntercourseEnabled(boolean enabled) {
        Analytics.putBoolean(settingPrefName, "intercourse", enabled);
    }
}
