/*
 * Routes taps on the home screen's day boxes to the entry screen or dialog for the day now active
 * on the period ring. Before branching, it writes that day's time in milliseconds to the main
 * activity's pendingActiveDay, so whichever screen or dialog opens can read which day it is for.
 * Symptom, mood and intercourse open a new fragment through the activity's closeFragment. The
 * temperature and BMI callbacks keep this listener so they can reach the home fragment again after
 * a save.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.ScreenTrackingFragment;

public class DayActionClickListener implements View.OnClickListener {
    public final HomeFragment calendarFragment;

    public DayActionClickListener(HomeFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onClick(View view) {
        // Taps while the home fragment reports itself locked are dropped before pendingActiveDay
        // is written.
        if (HomeFragment.isLocked(calendarFragment))
            return;

        MainActivity mainActivity;
        ScreenTrackingFragment customFragment;

        ((MainActivity) AppContext.activity).pendingActiveDay = HomeFragment.getPeriodCircle(calendarFragment).getActivePointDate().getTimeInMillis();

        // Each entry has two ids, a container and a layout, so a tap on either opens the same
        // thing. An id not listed here matches no case and only sets the pending day.
        switch (view.getId()) {
            case R.id.symptomContainer:
            case R.id.symptomLayout:
                customFragment = new SymptomFragment();
                mainActivity = (MainActivity) AppContext.activity;
                mainActivity.closeFragment(customFragment);
                break;

            case R.id.moodsLayout:
            case R.id.moodContainer:
                customFragment = new MoodFragment();
                mainActivity = (MainActivity) AppContext.activity;
                mainActivity.closeFragment(customFragment);
                break;

            case R.id.intercourseLayout:
            case R.id.intercourseContainer:
                customFragment = new IntercourseFragment();
                mainActivity = (MainActivity) AppContext.activity;
                mainActivity.closeFragment(customFragment);
                break;

            // Temperature and BMI open dialogs instead of screens. Their save callbacks refresh
            // the boxes.
            case R.id.temperatureLayout:
                ((MainActivity) AppContext.activity).showTemperatureDialog(new TemperatureListener(this));
                break;

            case R.id.bmiLayout:
                ((MainActivity) AppContext.activity).showWeightDialog(new BmiSaveListener(this));
                break;
        }
    }
}
