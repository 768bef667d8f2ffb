/*
 * Keeps the period log calendar's selection to at most a week and shows the current count in the
 * dialog's label. It reaches both views through the HomeFragment held by its
 * PeriodLogClickListener.
 */
package app.norribex.periodmate.ui;

import java.util.ArrayList;
import java.util.Calendar;

import views.CycleCalendar;

public class DaySelectListener implements CycleCalendar.OnSelectedChangeListener {
    public final PeriodLogClickListener owner;

    public DaySelectListener(PeriodLogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(Calendar day) {
        // More than a week selected: start over from the tapped day
        if (HomeFragment.getCalendarView(owner.owner).getActiveDay().size() > 7) {
            HomeFragment.getCalendarView(owner.owner).clearActiveDays();
            ArrayList<Calendar> days = new ArrayList<>(1);
            days.add(day);
            HomeFragment.getCalendarView(owner.owner).setActiveDays(days);
        }

        HomeFragment.getSelectedCountLabel(owner.owner).setText(Integer.toString(HomeFragment.getCalendarView(owner.owner).getActiveDay().size()));
    }
}
