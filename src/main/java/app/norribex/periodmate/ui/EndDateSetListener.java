/*
 * Receives the picked medicine end date: shows the formatted string in the end-date label and
 * stores the Calendar, which the save listener turns into EndDate millis, or 0 when none was set.
 */
package app.norribex.periodmate.ui;

import java.util.Calendar;

import app.period.CycleDatePicker;

public class EndDateSetListener implements CycleDatePicker.DateSelectedListener {
    public final MedicineFragment host;

    public EndDateSetListener(MedicineFragment medicineFragment) {
        this.host = medicineFragment;
    }

    @Override
    public void onDateSelected(Calendar calendar, String dateString) {
        MedicineFragment.getEndDateLabel(this.host).setText(dateString);
        MedicineFragment.setEndCalendar(this.host, calendar);
    }
}
