package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;

/**
 * After a temperature is saved, this refreshes the details for the ring's active point, then
 * redraws the ring.
 */
public class TemperatureListener implements MainActivity.SaveCallback {
    public final DayActionClickListener owner;

    public TemperatureListener(DayActionClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onSaved() {
        ((DayDetailsUpdater) HomeFragment.getDayDetailsUpdater(owner.calendarFragment)).onSelected(HomeFragment.getPeriodCircle(owner.calendarFragment).getActivePointIndex(), HomeFragment.getPeriodCircle(owner.calendarFragment).getActivePointDate());
        HomeFragment.getPeriodCircle(owner.calendarFragment).invalidate();
    }
}
