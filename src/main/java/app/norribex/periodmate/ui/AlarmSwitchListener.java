/*
 * Reacts to a tap on a reminder switch. It reads the reminder id from the switch's tag, records
 * the new on or off state through the fragment's reminder manager, then schedules or cancels that
 * reminder's alarm to match.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.Switch;

import app.norribex.periodmate.Alarm;
import app.period.AppContext;

public class AlarmSwitchListener implements View.OnClickListener {
    public final ReminderFragment settings;

    public AlarmSwitchListener(ReminderFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        int alerm_id = Integer.parseInt(v.getTag().toString());
        boolean isChecked = ((Switch) v).isChecked();
        // A checked switch is stored as 1 and an unchecked one as -1.
        this.settings.reminderManager.setReminderActive(0, alerm_id, isChecked ? 1 : -1);

        Alarm a = new Alarm();
        if (isChecked) {
            a.scheduleReminderById(AppContext.context, alerm_id);
        } else {
            a.cancelReminderById(AppContext.context, alerm_id);
        }
    }
}
