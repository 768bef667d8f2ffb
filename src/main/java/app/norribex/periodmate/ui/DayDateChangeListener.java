/*
 * Reloads the intercourse screen's controls for the day picked on the date rail. It reads that
 * day's record and sets both switches, the protection labels and the orgasm label to match. When a
 * record exists, it also refreshes the caution indicator. The fragment's update suppression is
 * switched on before any control changes and off again after both branches.
 */
package app.norribex.periodmate.ui;

import app.norribex.periodmate.R;
import app.period.PeriodDatabase;

import java.util.Calendar;

import views.RailDatePicker;

public class DayDateChangeListener implements RailDatePicker.DateChangeListener {
    public final IntercourseFragment dayFragment;

    public DayDateChangeListener(IntercourseFragment intercourseFragment){
        dayFragment = intercourseFragment;
    }

    @Override
    public void onDateChanged(Calendar day) {
        // This flag brackets every control change below and is cleared only at the very end.
        IntercourseFragment.setSuppressUpdates(dayFragment, true);

        PeriodDatabase.Intercourse record = dayFragment.calendarDbHelper.getIntercourseOn(day.getTimeInMillis());
        // With no record, only the two switches are reset; label backgrounds and the caution
        // indicator are left as they were.
        if (record == null) {
            IntercourseFragment.getHighDriveSexSwitch(dayFragment).setChecked(false);
            IntercourseFragment.getHaveSexSwitch(dayFragment).setChecked(false);
        } else {
            // Only a stored haveSex of exactly 200 checks the switch; any other value unchecks it.
            if (record.haveSex == 200)
                IntercourseFragment.getHaveSexSwitch(dayFragment).setChecked(true);
            else
                IntercourseFragment.getHaveSexSwitch(dayFragment).setChecked(false);

            // Same pattern for the high-drive switch, which is checked only when highDriveSex is
            // exactly 101.
            if (record.highDriveSex == 101)
                IntercourseFragment.getHighDriveSexSwitch(dayFragment).setChecked(true);
            else
                IntercourseFragment.getHighDriveSexSwitch(dayFragment).setChecked(false);

            // Both labels are cleared first, so a protectType other than 1 or -1 leaves neither
            // one highlighted.
            IntercourseFragment.getProtectedLabel(dayFragment).setBackgroundDrawable(null);
            IntercourseFragment.getUnprotectedLabel(dayFragment).setBackgroundDrawable(null);
            // protectType: 1 marks protected, -1 unprotected
            if (record.protectType == 1)
                IntercourseFragment.getProtectedLabel(dayFragment).setBackgroundDrawable(dayFragment.getResources().getDrawable(R.drawable.bg_selected_item));
            else if (record.protectType == -1)
                IntercourseFragment.getUnprotectedLabel(dayFragment).setBackgroundDrawable(dayFragment.getResources().getDrawable(R.drawable.bg_selected_item));

            IntercourseFragment.getOrgasmLabel(dayFragment).setBackgroundDrawable(null);
            // The orgasm label was cleared just above, so only a haveOrgasm of exactly 100 ends up
            // highlighted.
            if (record.haveOrgasm == 100)
                IntercourseFragment.getOrgasmLabel(dayFragment).setBackgroundDrawable(dayFragment.getResources().getDrawable(R.drawable.bg_selected_item));

            IntercourseFragment.updateCautionVisibility(dayFragment);
        }

        IntercourseFragment.setSuppressUpdates(dayFragment, false);
    }
}
