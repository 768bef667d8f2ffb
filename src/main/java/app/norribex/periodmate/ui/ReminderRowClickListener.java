/*
 * Lets a tap anywhere on a reminder row act like a tap on that row's switch. The row view's id
 * picks the switch, and performClick on a Switch flips its checked state and then runs the
 * switch's own click listener, so the row reuses the switch's handling. Ids outside the nine rows
 * listed do nothing.
 */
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
        // Each case pairs a row id with the ReminderFragment switch field of the same reminder;
        // adding a row needs a matching case here.
        int id = v.getId();
        switch (id) {
            case R.id.pillReminder:
                reminderFragment.pillReminderSwitch.performClick();
                break;
            case R.id.injectionReminder:
                reminderFragment.injectionReminderSwitch.performClick();
                break;
            case R.id.IUDReminder:
                reminderFragment.iudReminderSwitch.performClick();
                break;
            case R.id.periodReminder:
                reminderFragment.periodReminderSwitch.performClick();
                break;
            case R.id.fertilityReminder:
                reminderFragment.fertilityReminderSwitch.performClick();
                break;
            case R.id.vRingReminder:
                reminderFragment.vRingReminderSwitch.performClick();
                break;
            case R.id.patchReminder:
                reminderFragment.patchReminderSwitch.performClick();
                break;
            case R.id.periodInputReminder:
                reminderFragment.periodInputReminderSwitch.performClick();
                break;
            case R.id.ovulationReminder:
                reminderFragment.ovulationReminderSwitch.performClick();
                break;
        }
    }
}
