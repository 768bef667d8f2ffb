/*
 * Dialog callback that, on confirmation, saves the given days as a period in the owner fragment's
 * database, redraws the cycle view, clicks the confirm button programmatically and logs a
 * LogPeriod analytics event with value 1. Dismissing does nothing.
 */
package app.norribex.periodmate.ui;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;
import app.periodmate.prefs.DialogCallback;

import java.util.ArrayList;

public class LogPeriodCallback implements DialogCallback {
    public final ArrayList days;
    public final LogPeriodClickListener parent;

    public LogPeriodCallback(LogPeriodClickListener parent, ArrayList days) {
        this.parent = parent;
        this.days = days;
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onPositive() {
        HomeFragment.getPeriodDatabase(parent.fragment.owner).addPeriod(days);
        HomeFragment.refreshCycleView(parent.fragment.owner);
        HomeFragment.getConfirmButton(parent.fragment.owner).performClick();
        Analytics.logEvent(AnalyticsEventV2.LogPeriod, AnalyticsEvent.LogPeriod, 1L);
    }
}
