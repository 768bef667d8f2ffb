package app.norribex.periodmate.ui;

import android.content.DialogInterface;

import app.norribex.periodmate.Alarm;
import app.period.AppContext;

public class AlarmDialogListener implements DialogInterface.OnClickListener {
    public final ReminderFragment fragment;
    public AlarmDialogListener(ReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts. The scheduled alarm is cancelled first, then the stored
        // reminder is deleted and the list refreshed, all using the same reminder id.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Alarm alarm = new Alarm();
            alarm.cancelReminderById(AppContext.context, fragment.editReminderId);
            fragment.reminderManager.deleteReminder(fragment.editReminderId);
            fragment.reloadReminders();
        }
    }
}
