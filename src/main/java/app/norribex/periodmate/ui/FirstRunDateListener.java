/*
 * Receives the date chosen in the first-run CycleDatePicker and writes it into the activity twice:
 * the display string into lastPeriodStartDateText and the Calendar into lastPeriodDate.
 */
package app.norribex.periodmate.ui;

import app.norribex.periodmate.FirstRunActivity;

import app.period.CycleDatePicker;

import java.util.Calendar;

public class FirstRunDateListener implements CycleDatePicker.DateSelectedListener {
    public final FirstRunActivity activity;

    public FirstRunDateListener(FirstRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Calendar c, String display) {
        activity.lastPeriodStartDateText.setText(display);
        activity.lastPeriodDate = c;
    }
}
