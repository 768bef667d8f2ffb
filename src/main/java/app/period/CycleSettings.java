package app.period;

import app.periodmate.prefs.Analytics;

/**
 * The cycle data entered on the first run. A period length of -1 means none was entered yet.
 */
public class CycleSettings {
    public static final String cycleDataPref = "CycleData";
    public static final String periodLengthKey = "periodLength";
    public static final String menstrualLengthKey = "menstrualLength";
    public static final String lastPeriodStartDateKey = "lastPeriodStartDate";

    public static int getPeriodLength() {
        return Analytics.getInt(cycleDataPref, periodLengthKey, -1);
    }
}
