/*
 * The chosen date lives in year, month and day in the picker's calendar. The constructor fills
 * them from a Gregorian date, and showDialog builds the three wheels from them. A month or year
 * change resets the day wheel's limit, and OK copies the wheels back into these fields before the
 * listener gets the Gregorian result. The title is read when the dialog opens, so set it and the
 * listener first.
 */
package app.period;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * A date dialog in the Persian solar calendar (type 0) or the Gregorian calendar (any other type),
 * with one wheel each for day, month and year. OK hands the chosen day to the listener as a
 * Gregorian Calendar at the start of that day, with its text from AppContext.formatDate.
 */
public class CycleDatePicker implements NumberPicker.OnValueChangeListener, DialogInterface.OnClickListener {

    public interface DateSelectedListener {
        void onDateSelected(Calendar calendar, String dateString);
    }

    public int calendarType;
    public DateSelectedListener listener;
    public String title;
    /**
     * made by showDialog, null before.
     */
    public TextView titleView;
    public NumberPicker dayPicker, monthPicker, yearPicker;
    // the chosen date in the picker's calendar, month 0-based
    public int year, month, day;

    /**
     * The Gregorian fields of date are converted to Persian when the type is 0; month stays
     * 0-based in both calendars.
     */
    public CycleDatePicker(int calendarType, Date date) {
        this.calendarType = calendarType;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DateUtils.DateTriple chosen = new DateUtils.DateTriple(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (calendarType == 0)
            chosen = DateUtils.gregorianToPersian(chosen);
        year = chosen.year;
        month = chosen.month;
        day = chosen.day;
    }

    /**
     * Days in a month of the picker's calendar. In the Persian calendar, months 0 to 5 have 31
     * days and months 6 to 10 have 30. Month 11 has 30 days in a leap year and 29 otherwise. In
     * the Gregorian calendar it is the Calendar's actual maximum, for example 29 for February
     * 2024.
     */
    public int getMonthLength(int year, int month) {
        if (calendarType == 0)
            return month < 6 ? 31 : month < 11 || DateUtils.isLeapYear(year) ? 30 : 29;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * opens the dialog on the current activity at the last chosen date.
     */
    public void showDialog() {
        Context context = AppContext.activity;
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);

        dayPicker = newPicker(context, 1, getMonthLength(year, month), day);
        monthPicker = newPicker(context, 0, 11, month);
        monthPicker.setDisplayedValues(calendarType == 0 ? DayInfoProvider.monthNames
                : Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // The year wheel spans 100 years either side of the stored year; for 1403 that is 1303 to
        // 1503.
        yearPicker = newPicker(context, year - 100, year + 100, year);
        // Only month and year get the listener, because the day wheel's range depends on them
        // alone.
        monthPicker.setOnValueChangedListener(this);
        yearPicker.setOnValueChangedListener(this);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(dayPicker);
        wheels.addView(monthPicker);
        wheels.addView(yearPicker);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleView);
        content.addView(wheels);

        new AlertDialog.Builder(context).setView(content)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static NumberPicker newPicker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /**
     * keeps the day wheel within the chosen month.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // The new limit comes from both wheels: moving to Persian month 11 in a non-leap year sets
        // the maximum to 29.
        dayPicker.setMaxValue(getMonthLength(yearPicker.getValue(), monthPicker.getValue()));
    }

    /**
     * OK of the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Storing the wheel values means the next showDialog opens at this date.
        year = yearPicker.getValue();
        month = monthPicker.getValue();
        day = dayPicker.getValue();
        DateUtils.DateTriple chosen = new DateUtils.DateTriple(year, month, day);
        if (calendarType == 0)
            chosen = DateUtils.persianToGregorian(chosen);
        Calendar calendar = Calendar.getInstance();
        // clear leaves the time fields unset, so the result lands at midnight of the chosen day.
        calendar.clear();
        calendar.set(chosen.year, chosen.month, chosen.day);
        listener.onDateSelected(calendar, AppContext.formatDate(calendar.getTimeInMillis()));
    }

    /**
     * setSelectionDividerHeight exists only from API 29, so earlier versions keep the divider.
     */
    public static void hideDivider(NumberPicker picker) {
        if (Build.VERSION.SDK_INT >= 29)
            picker.setSelectionDividerHeight(0);
    }
}
