/*
 * Handles the first-run form's submit: it checks that period length, cycle length and last period
 * date are given, saves them to the cycle preferences, turns on all five tracking features, builds
 * a first period record from these values and stores it, then starts MainActivity. A missing value
 * stops it with a toast before anything is saved.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.norribex.periodmate.FirstRunActivity;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.CycleSettings;
import app.period.PeriodDatabase;
import app.period.SettingPrefs;
import app.periodmate.prefs.Analytics;

import java.util.Calendar;

import views.CycleCalendar;

public class FirstRunSubmitListener implements View.OnClickListener
{
    public final FirstRunActivity activity;

    public FirstRunSubmitListener(FirstRunActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        // Only emptiness is checked; text that is blank after trimming counts as empty.
        if (activity.periodLengthInput.getText().toString().trim().equals("")
                || activity.cycleLengthInput.getText().toString().trim().equals("")
                || this.activity.lastPeriodDate == null)
        {
            Toast.makeText(AppContext.context, this.activity.getResources().getText(R.string.please_fill_all_fields),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // startDate is the same Calendar object as lastPeriodDate, so startDateMilis below
        // reflects whatever startOfDay does to it.
        Calendar startDate = this.activity.lastPeriodDate;
        CycleCalendar.startOfDay(startDate);

        // parseInt throws NumberFormatException on non-numeric text; the check above only rules
        // out empty input, and range checks live in CycleFieldFocusListener.
        int periodLength = Integer.parseInt(this.activity.periodLengthInput.getText().toString());
        int menstrualCycleLength = Integer.parseInt(this.activity.cycleLengthInput.getText().toString());
        long startDateMilis;
        startDateMilis = this.activity.lastPeriodDate.getTime().getTime();
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.periodLengthKey, periodLength);
        Analytics.putInt(CycleSettings.cycleDataPref, CycleSettings.menstrualLengthKey, menstrualCycleLength);
        Analytics.putLong(CycleSettings.cycleDataPref, CycleSettings.lastPeriodStartDateKey, startDateMilis);

        // All five tracking settings are turned on so that DayDetailsUpdater hides none of the
        // home-screen boxes at first.
        SettingPrefs.setMoodEnabled(true);
        SettingPrefs.setSymptomEnabled(true);
        SettingPrefs.setIntercourseEnabled(true);
        SettingPrefs.setBmiEnabled(true);
        SettingPrefs.setTemperatureEnabled(true);

        Calendar endDateCal = Calendar.getInstance();
        // Setting only year, month and day keeps getInstance's current time of day, which is why
        // startOfDay is called again after adding days.
        endDateCal.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        // The end date is the last period day, start plus periodLength − 1, e.g. a start on 1
        // March with 5 days ends on 5 March.
        endDateCal.add(Calendar.DAY_OF_MONTH, periodLength - 1);
        CycleCalendar.startOfDay(endDateCal);

        Calendar nextPeriodDateCal = Calendar.getInstance();
        nextPeriodDateCal.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        // cycleEnd is start plus menstrualCycleLength − 1, e.g. 1 March with a 28-day cycle gives
        // 28 March.
        nextPeriodDateCal.add(Calendar.DAY_OF_MONTH, menstrualCycleLength - 1);
        CycleCalendar.startOfDay(nextPeriodDateCal);

        Calendar ovulationDateCal = Calendar.getInstance();
        ovulationDateCal.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        // Ovulation is placed menstrualCycleLength − 14 days after the start, e.g. a 28-day cycle
        // from 1 March gives 15 March.
        ovulationDateCal.add(Calendar.DAY_OF_MONTH, menstrualCycleLength - 14);
        CycleCalendar.startOfDay(ovulationDateCal);

        PeriodDatabase.PeriodRecord record = new PeriodDatabase.PeriodRecord();
        record.startDate = startDateMilis;
        record.endDate = endDateCal.getTime().getTime();
        record.cycleEnd = nextPeriodDateCal.getTime().getTime();
        record.ovulationDate = ovulationDateCal.getTime().getTime();
        // All four dates are in milliseconds, at the start of their day, before the record is
        // stored through reminderStore.addPeriod.
        this.activity.reminderStore.addPeriod(record);

        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        // Only a new MainActivity is started; this activity is not finished here.
        this.activity.startActivity(intent);

    }

}
