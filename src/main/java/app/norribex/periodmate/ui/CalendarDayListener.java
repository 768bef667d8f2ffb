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
    public final CalendarFragment calendarFragment;

    public CalendarDayListener(CalendarFragment f) {
        calendarFragment = f;
    }

    @Override
    public void onDateSelected(Calendar d) {

        CalendarFragment.getMoodSymptomContainer(calendarFragment).removeAllViews();

        Calendar targetDate = d == null ? Calendar.getInstance() : d;

        CalendarFragment.getTodayText(calendarFragment).setText(AppContext.formatDate(targetDate.getTimeInMillis()));

        ArrayList<PeriodDatabase.MoodRecord> todaysMoods = calendarFragment.dbHelper.getMoodOn(targetDate.getTimeInMillis());
        ArrayList<PeriodDatabase.SymptomRecord> todaysSymptoms = calendarFragment.dbHelper.getSymptomsOn(targetDate.getTimeInMillis());
        PeriodDatabase.Intercourse todaysIntercourse = calendarFragment.dbHelper.getIntercourseOn(targetDate.getTimeInMillis());
        PeriodDatabase.TemperatureRecord temperatureRecord = calendarFragment.dbHelper.getTemperatureOn(targetDate.getTimeInMillis());
        PeriodDatabase.BmiRecord bmiRecord = calendarFragment.dbHelper.getBmi(targetDate.getTimeInMillis());
        PeriodDatabase.TestRecord testRecord = calendarFragment.dbHelper.getTestOn(targetDate.getTimeInMillis());

        PeriodDatabase.NoteRecord noteRecord =calendarFragment.dbHelper.getNoteOn(targetDate.getTimeInMillis());

        if (bmiRecord != null && bmiRecord.date == targetDate.getTimeInMillis()) {

            CalendarFragment.getWeightText(calendarFragment).setVisibility(View.VISIBLE);
            if (bmiRecord.weightUnit == 1) {
                CalendarFragment.getWeightText(calendarFragment).setText((bmiRecord.weight) + " " + calendarFragment.getResources().getString(R.string.kilogram));
            } else {
                CalendarFragment.getWeightText(calendarFragment).setText((bmiRecord.weight) + " " + calendarFragment.getResources().getString(R.string.pound));
            }

            if (AppContext.isRtl()) {
                CalendarFragment.getWeightText(calendarFragment).setGravity(Gravity.RIGHT);
            } else {
                CalendarFragment.getWeightText(calendarFragment).setGravity(Gravity.LEFT);
            }
        }else {

            CalendarFragment.getWeightText(calendarFragment).setVisibility(View.GONE);
        }

        //set thermometerText
        if (temperatureRecord != null && temperatureRecord.date==targetDate.getTimeInMillis()) {
            CalendarFragment.getThermometerText(calendarFragment).setVisibility(View.VISIBLE);
            if (temperatureRecord.unit == 1) {
                CalendarFragment.getThermometerText(calendarFragment).setText((temperatureRecord.temperature) + " " + calendarFragment.getResources().getString(R.string.centigrade));
            } else {
                CalendarFragment.getThermometerText(calendarFragment).setText((temperatureRecord.temperature) + " " + calendarFragment.getResources().getString(R.string.fahrenheit));
            }
            if (AppContext.isRtl()) {
                CalendarFragment.getThermometerText(calendarFragment).setGravity(Gravity.RIGHT);
            } else {
                CalendarFragment.getThermometerText(calendarFragment).setGravity(Gravity.LEFT);
            }
        } else {
            CalendarFragment.getThermometerText(calendarFragment).setVisibility(View.GONE);
        }

        if (todaysIntercourse != null && todaysIntercourse.haveSex == 200) {
            CalendarFragment.getIntercourseContainer(calendarFragment).setVisibility(View.VISIBLE);

            if (todaysIntercourse.protectType == 1) {
                CalendarFragment.getProtectedSexText(calendarFragment).setVisibility(View.VISIBLE);
                if(AppContext.isRtl()){
                    CalendarFragment.getProtectedSexText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.lock_small_icon), null);}
                else{
                    CalendarFragment.getProtectedSexText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.lock_small_icon), null, null, null);}
                CalendarFragment.getProtectedSexText(calendarFragment).setText(calendarFragment.getResources().getString(R.string.protected_intercourse));
            }  else if (todaysIntercourse.protectType == -1) {

                CalendarFragment.getProtectedSexText(calendarFragment).setVisibility(View.VISIBLE);
                if(AppContext.isRtl()){
                    CalendarFragment.getProtectedSexText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.lock_open_small_icon), null);}
                else{
                    CalendarFragment.getProtectedSexText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.lock_open_small_icon), null, null, null);
                }
                CalendarFragment.getProtectedSexText(calendarFragment).setText(calendarFragment.getResources().getString(R.string.unprotected_intercourse));
            } else {

                CalendarFragment.getProtectedSexText(calendarFragment).setVisibility(View.GONE);
            }
        } else {

            CalendarFragment.getIntercourseContainer(calendarFragment).setVisibility(View.GONE);
        }


        if(noteRecord!=null){
            CalendarFragment.getNoteText(calendarFragment).setVisibility(View.VISIBLE);
        } else {
            CalendarFragment.getNoteText(calendarFragment).setVisibility(View.GONE);
        }

        if (testRecord != null) {

            CalendarFragment.getTestContainer(calendarFragment).setVisibility(View.VISIBLE);
            CalendarFragment.getOvTestText(calendarFragment).setVisibility(View.VISIBLE);
            CalendarFragment.getPregnancyTestText(calendarFragment).setVisibility(View.VISIBLE);
            if(AppContext.isRtl()){
                CalendarFragment.getPregnancyTestText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null,calendarFragment.getResources().getDrawable(R.drawable.pregnancy_chance_icon), null);
                CalendarFragment.getOvTestText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(null, null, calendarFragment.getResources().getDrawable(R.drawable.ovulation_big_icon), null);

            }
            else {
                CalendarFragment.getPregnancyTestText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.pregnancy_chance_icon), null, null, null);
                CalendarFragment.getOvTestText(calendarFragment).setCompoundDrawablesWithIntrinsicBounds(calendarFragment.getResources().getDrawable(R.drawable.ovulation_big_icon), null, null, null);
            }

                if (testRecord.pregnancy == 1) {
                    CalendarFragment.getPregnancyTestText(calendarFragment).setText(R.string.positive_test);
                }else if (testRecord.pregnancy == -1){
                    CalendarFragment.getPregnancyTestText(calendarFragment).setText(R.string.negative_test);
                } else {
                    CalendarFragment.getPregnancyTestText(calendarFragment).setVisibility(View.GONE);
                }

                if (testRecord.ovulation == 1) {
                    CalendarFragment.getOvTestText(calendarFragment).setText(R.string.positive_test);
                } else if (testRecord.ovulation == -1) {
                    CalendarFragment.getOvTestText(calendarFragment).setText(R.string.negative_test);
                } else {
                    CalendarFragment.getOvTestText(calendarFragment).setVisibility(View.GONE);
                }


        } else {
            CalendarFragment.getTestContainer(calendarFragment).setVisibility(View.GONE);
        }
        if (todaysMoods.size() == 0 && todaysSymptoms.size() == 0) {
            CalendarFragment.getMoodAndSymptomContainer(calendarFragment).setVisibility(View.GONE);
        } else {
            CalendarFragment.getMoodAndSymptomContainer(calendarFragment).setVisibility(View.VISIBLE);
        }

        for (PeriodDatabase.MoodRecord record : todaysMoods) {
            CalendarFragment.addSymptom(calendarFragment, record.mood);
        }

        for (PeriodDatabase.SymptomRecord record : todaysSymptoms) {
            CalendarFragment.addSymptom(calendarFragment, record.symptom);
        }
    }
}
