package app.norribex.periodmate.ui;

import android.view.View;

import app.period.PeriodDatabase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Delete button of the period-log dialog: deletes the logged period that holds the first selected
 * day, refreshes the ring and clears the selection. A predicted period is not stored, so a day in
 * one deletes nothing.
 */
public class DeletePeriodClickListener implements View.OnClickListener {
    public final PeriodLogClickListener owner;

    public DeletePeriodClickListener(PeriodLogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Calendar> days = HomeFragment.getCalendarView(owner.owner).getActiveDay();
        if (days.size() == 0)
            return;
        PeriodDatabase database = HomeFragment.getPeriodDatabase(owner.owner);
        PeriodDatabase.PeriodRecord period = database.getPeriod(days.get(0));
        if (period.periodId > 0 && period.endDate >= days.get(0).getTimeInMillis()) {
            database.deletePeriod(period.periodId);
            HomeFragment.refreshCycleView(owner.owner);
        }
        HomeFragment.getConfirmButton(owner.owner).performClick();
    }
}
