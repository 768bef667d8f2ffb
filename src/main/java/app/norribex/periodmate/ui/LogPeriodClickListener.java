package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;
import app.periodmate.prefs.Analytics;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Log button of the period-log dialog: asks to confirm the days selected on its calendar, which
 * LogPeriodCallback then stores as one period. With no day selected it does nothing.
 */
public class LogPeriodClickListener implements View.OnClickListener {
    public final PeriodLogClickListener fragment;

    public LogPeriodClickListener(PeriodLogClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Calendar> days = new ArrayList<>(HomeFragment.getCalendarView(fragment.owner).getActiveDay());
        if (days.size() == 0)
            return;
        Analytics.showConfirmDialog(fragment.owner.getResources().getString(R.string.log_selected_days_as_period), new LogPeriodCallback(this, days));
    }
}
