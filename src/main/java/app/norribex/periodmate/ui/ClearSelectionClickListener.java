package app.norribex.periodmate.ui;

import android.view.View;

/**
 * Clear button of the period-log dialog: unselects every day of its calendar.
 */
public class ClearSelectionClickListener implements View.OnClickListener {
    public final PeriodLogClickListener owner;

    public ClearSelectionClickListener(PeriodLogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.getCalendarView(owner.owner).clearActiveDays();
    }
}
