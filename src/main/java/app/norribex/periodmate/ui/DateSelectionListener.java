/*
 * When the test screen's date changes, loads that day's test record and shows its ovulation and
 * pregnancy statuses; a day with no record shows both as 0.
 */
package app.norribex.periodmate.ui;

import java.util.Calendar;

import app.period.PeriodDatabase;
import views.RailDatePicker;

public class DateSelectionListener implements RailDatePicker.DateChangeListener
{
    public final TestFragment fragment;

    public DateSelectionListener(TestFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Calendar cal)
    {
        PeriodDatabase.TestRecord test;
        test = fragment.dbHelper.getTestOn(cal.getTime().getTime());

        if (test == null)
        {
            // 0 is also what ConfirmRemoveListener writes when a result is removed, so a day
            // without a row looks the same as a cleared test.
            TestFragment.showOvulationStatus(fragment, 0);
            TestFragment.showPregnancyStatus(fragment, 0);
        }
        else
        {
            TestFragment.showOvulationStatus(fragment, test.ovulation);
            TestFragment.showPregnancyStatus(fragment, test.pregnancy);
        }
    }
}
