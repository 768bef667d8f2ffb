/*
 * Receives the picked medicine start date: shows the formatted string in the start-date label and
 * stores the Calendar, which the save listener turns into StartDate millis, or 0 when none was
 * set.
 */
package app.norribex.periodmate.ui;

import java.util.Calendar;

import app.period.CycleDatePicker;

public class StartDateSetListener implements CycleDatePicker.DateSelectedListener {
    public final MedicineFragment host;

    public StartDateSetListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }

    @Override
    public void onDateSelected(Calendar calendar, String dateString) {
        MedicineFragment.getStartDateLabel(this.host).setText(dateString);
        MedicineFragment.setStartCalendar(this.host, calendar);
    }
}
