package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;

/**
 * After a weight is saved, this refreshes the details for the calendar's active point, then
 * redraws the calendar and updates its controller.
 */
public class BmiSaveListener implements MainActivity.SaveCallback {
    public final DayActionClickListener owner;

    public BmiSaveListener(DayActionClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onSaved() {
        ((DayDetailsUpdater) HomeFragment.getDetailsUpdater(owner.calendarFragment)).updateDetails(HomeFragment.getCalendarView(owner.calendarFragment).getActivePointIndex(), HomeFragment.getCalendarView(owner.calendarFragment).getActivePointDate());
        HomeFragment.getCalendarView(owner.calendarFragment).refresh();
        HomeFragment.getCalendarController(owner.calendarFragment).update();
    }

}
