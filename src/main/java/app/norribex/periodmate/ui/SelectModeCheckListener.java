package app.norribex.periodmate.ui;

import android.widget.CompoundButton;

import app.norribex.periodmate.R;

/**
 * The "forever" box of the reminder form. A reminder that runs forever needs only its start day,
 * so the calendar selects one day; otherwise the start and end days are picked as one range.
 */
public class SelectModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderSettingFragment form;

    public SelectModeCheckListener(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CycleCalendar modes: 1 selects a single day, 3 a continuous range.
        form.calendar.setSelectMode(isChecked ? 1 : 3);
        form.calendarHintLabel.setText(isChecked ? R.string.select_start_day : R.string.select_start_and_end_days);
    }
}
