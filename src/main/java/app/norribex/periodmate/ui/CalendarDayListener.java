/*
 * Refreshes the calendar screen's day-detail panel each time a day is selected in the cycle
 * calendar. onDateSelected first clears the mood and symptom rows and shows the chosen date. It
 * then reads every kind of daily record from the fragment's database helper for that one
 * timestamp. Each detail view is switched between VISIBLE and GONE depending on whether a matching
 * record exists. Icon side and text gravity follow AppContext.isRtl, and nothing is kept between
 * calls, so every selection redraws the panel from scratch.
 */
package app.norribex.periodmate.ui;

import android.view.Gravity;
import android.view.View;

import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;

import java.util.ArrayList;
import java.util.Calendar;

import views.CycleCalendar;

public class CalendarDayListener implements CycleCalendar.OnSelectedChangeListener {
    /**
     * The fragment whose views and dbHelper every call reads and writes; it is fixed at
     * construction.
     */
    public final CalendarFragment calendarFragment;

    public CalendarDayListener(CalendarFragment f) {
        calendarFragment = f;
    }

    @Override
    public void onDateSelected(Calendar d) {

        // This is cleared first because the loops at the end only append rows; without it, rows
        // from the previously selected day would stay on screen.
        CalendarFragment.getMoodSymptomContainer(calendarFragment).removeAllViews();

        // A null date means there is no explicit selection, so the start of the current day is
        // used instead; every lookup below then shares one midnight timestamp.
        Calendar targetDate = d == null ? CycleCalendar.startOfDay(Calendar.getInstance()) : d;

        CalendarFragment.getToday(calendarFragment).setText(AppContext.formatDate(targetDate.getTimeInMillis()));

        // Every record is fetched with the same millisecond value before any view is touched.
        ArrayList<PeriodDatabase.MoodRecord> todaysMoods = calendarFragment.dbHelper.getMoodOn(targetDate.getTimeInMillis());
        ArrayList<PeriodDatabase.SymptomRecord> todaysSymptoms = calendarFragment.dbHelper.getSymptomsOn(targetDate.getTimeInMillis());
        PeriodDatabase.Intercourse todaysIntercourse = calendarFragment.dbHelper.getIntercourseOn(targetDate.getTimeInMillis());
        PeriodDatabase.TemperatureRecord temperatureRecord = calendarFragment.dbHelper.getTemperatureOn(targetDate.getTimeInMillis());
        PeriodDatabase.BmiRecord bmiRecord = calendarFragment.dbHelper.getBmi(targetDate.getTimeInMillis());
        PeriodDatabase.TestRecord testRecord = calendarFragment.dbHelper.getTestOn(targetDate.getTimeInMillis());

        PeriodDatabase.NoteRecord noteRecord =calendarFragment.dbHelper.getNoteOn(targetDate.getTimeInMillis());

        // Weight is shown only when the returned record's date equals the selected timestamp
        // exactly; a record with any other date hides the view, as a null record does.
        if (bmiRecord != null && bmiRecord.date == targetDate.getTimeInMillis()) {

            CalendarFragment.getWeight(calendarFragment).setVisibility(View.VISIBLE);
            // A weightUnit of 1 picks the kilogram label; any other value, including 0, falls back
            // to pounds.
            if (bmiRecord.weightUnit == 1) {
                CalendarFragment.getWeight(calendarFragment).setText((bmiRecord.weight) + " " + calendarFragment.getResources().getString(R.string.kilogram));
            } else {
                CalendarFragment.getWeight(calendarFragment).setText((bmiRecord.weight) + " " + calendarFragment.getResources().getString(R.string.pound));
            }

            // Gravity follows the reading direction, so the value sits against the start edge in
            // both layouts.
            if (AppContext.isRtl()) {
                CalendarFragment.getWeight(calendarFragment).setGravity(Gravity.RIGHT);
            } else {
                CalendarFragment.getWeight(calendarFragment).setGravity(Gravity.LEFT);
            }
        }else {

            CalendarFragment.getWeight(calendarFragment).setVisibility(View.GONE);
        }

        //set thermometerText
        if (temperatureRecord != null && temperatureRecord.date==targetDate.getTimeInMillis()) {
            CalendarFragment.getThermometer(calendarFragment).setVisibility(View.VISIBLE);
            if (temperatureRecord.unit == 1) {
                CalendarFragment.getThermometer(calendarFragment).setText((temperatureRecord.temperature) + " " + calendarFragment.getResources().getString(R.string.centigrade));
            } else {
                CalendarFragment.getThermometer(calendarFragment).setText((temperatureRecord.temperature) + " " + calendarFragment.getResources().getString(R.string.fahrenheit));
            }
            if (AppContext.isRtl()) {
                CalendarFragment.getThermometer(calendarFragment).setGravity(Gravity.RIGHT);
            } else {
                CalendarFragment.getThermometer(calendarFragment).setGravity(Gravity.LEFT);
            }
        } else {
            CalendarFragment.getThermometer(calendarFragment).setVisibility(View.GONE);
        }

        // The container shows only when haveSex is 200, the value
        // IntercourseFragment.saveIntercourse stores when its switch is on; a stored 0 hides it
        // even though a row exists.
        if (todaysIntercourse != null && todaysIntercourse.haveSex == 200) {
            CalendarFragment.getIntercourseContainer(calendarFragment).setVisibility(View.VISIBLE);

            // The values 1 and -1 match what IntercourseFragment stores for the protected and
            // unprotected labels; 0 hides only the label, while the container stays visible.
            if (todaysIntercourse.protectType == 1) {
                CalendarFragment.getProtectedSex(calendarFragment).setVisibility(View.VISIBLE);
                // In right-to-left layouts the lock icon goes into the right drawable slot,
                // otherwise into the left one.
                if(AppContext.isRtl()){
                    CalendarFragment.getProtectedSex(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.lock_small_icon), null);}
                else{
                    CalendarFragment.getProtectedSex(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.lock_small_icon), null, null, null);}
                CalendarFragment.getProtectedSex(calendarFragment).setText(calendarFragment.getResources().getString(R.string.protected_intercourse));
            }  else if (todaysIntercourse.protectType == -1) {

                CalendarFragment.getProtectedSex(calendarFragment).setVisibility(View.VISIBLE);
                if(AppContext.isRtl()){
                    CalendarFragment.getProtectedSex(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.lock_open_small_icon), null);}
                else{
                    CalendarFragment.getProtectedSex(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.lock_open_small_icon), null, null, null);
                }
                CalendarFragment.getProtectedSex(calendarFragment).setText(calendarFragment.getResources().getString(R.string.unprotected_intercourse));
            } else {

                CalendarFragment.getProtectedSex(calendarFragment).setVisibility(View.GONE);
            }
        } else {

            CalendarFragment.getIntercourseContainer(calendarFragment).setVisibility(View.GONE);
        }


        // Only the presence of a note matters here; its text is not shown and its date is not
        // compared.
        if(noteRecord!=null){
            CalendarFragment.getNote(calendarFragment).setVisibility(View.VISIBLE);
        } else {
            CalendarFragment.getNote(calendarFragment).setVisibility(View.GONE);
        }

        // Both test labels are made visible and given icons first, and each is hidden again below
        // when its result is neither 1 nor -1.
        if (testRecord != null) {

            CalendarFragment.getTestContainer(calendarFragment).setVisibility(View.VISIBLE);
            CalendarFragment.getOvTest(calendarFragment).setVisibility(View.VISIBLE);
            CalendarFragment.getPregnancyTest(calendarFragment).setVisibility(View.VISIBLE);
            if(AppContext.isRtl()){
                CalendarFragment.getPregnancyTest(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null,calendarFragment.getResources().getDrawable(R.drawable.pregnancy_chance_icon), null);
                CalendarFragment.getOvTest(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.ovulation_big_icon), null);

            }
            else {
                CalendarFragment.getPregnancyTest(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.pregnancy_chance_icon), null, null, null);
                CalendarFragment.getOvTest(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.ovulation_big_icon), null, null, null);
            }

                // A value of 1 shows the positive text and -1 the negative text; for example,
                // pregnancy 0 with ovulation 1 leaves only the ovulation label showing.
                if (testRecord.pregnancy == 1) {
                    CalendarFragment.getPregnancyTest(calendarFragment).setText(R.string.positive_test);
                }else if (testRecord.pregnancy == -1){
                    CalendarFragment.getPregnancyTest(calendarFragment).setText(R.string.negative_test);
                } else {
                    CalendarFragment.getPregnancyTest(calendarFragment).setVisibility(View.GONE);
                }

                if (testRecord.ovulation == 1) {
                    CalendarFragment.getOvTest(calendarFragment).setText(R.string.positive_test);
                } else if (testRecord.ovulation == -1) {
                    CalendarFragment.getOvTest(calendarFragment).setText(R.string.negative_test);
                } else {
                    CalendarFragment.getOvTest(calendarFragment).setVisibility(View.GONE);
                }


        } else {
            CalendarFragment.getTestContainer(calendarFragment).setVisibility(View.GONE);
        }
        // The shared container hides only when both lists are empty, so a single mood is enough to
        // keep it visible.
        if (todaysMoods.size() == 0 && todaysSymptoms.size() == 0) {
            CalendarFragment.getMoodAndSymptomContainer(calendarFragment).setVisibility(View.GONE);
        } else {
            CalendarFragment.getMoodAndSymptomContainer(calendarFragment).setVisibility(View.VISIBLE);
        }

        // Moods are appended before symptoms, so the rows always appear in that order.
        for (PeriodDatabase.MoodRecord record : todaysMoods) {
            CalendarFragment.appendSymptomRow(calendarFragment, record.mood);
        }

        for (PeriodDatabase.SymptomRecord record : todaysSymptoms) {
            CalendarFragment.appendSymptomRow(calendarFragment, record.symptom);
        }
    }
}
