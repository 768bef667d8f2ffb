package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class ReminderRowClickListener implements View.OnClickListener {
    public final ReminderFragment reminderFragment;

    public ReminderRowClickListener(ReminderFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pillReminder:
                ReminderFragment.getPillReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.injectionReminder:
                ReminderFragment.getInjectionReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.IUDReminder:
                ReminderFragment.getIudReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.periodReminder:
                ReminderFragment.getPeriodReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.fertilityReminder:
                ReminderFragment.getFertilityReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.vRingReminder:
                ReminderFragment.getVRingReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.patchReminder:
                ReminderFragment.getPatchReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.periodInputReminder:
                ReminderFragment.getPeriodInputReminderSwitch(reminderFragment).performClick();
                break;
            case R.id.ovulationReminder:
                ReminderFragment.getOvulationReminderSwitch(reminderFragment).performClick();
                // Only these nine rows are handled. Any other id does nothing.
                break;
        }
    }
}
