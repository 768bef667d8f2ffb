/*
 * Handles taps on the reminder on/off switches. The switch id is mapped to a numeric reminder
 * type. Turning a switch on opens the edit screen for that type; turning it off marks the type
 * inactive in the reminder manager and cancels its alarms. During the tour the toggle is undone
 * and nothing else happens.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.Switch;

import app.norribex.periodmate.Alarm;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

import app.period.AppContext;

public class ReminderSwitchListener implements View.OnClickListener {
    public final ReminderFragment reminderFragment;

    public ReminderSwitchListener(ReminderFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    @Override
    public void onClick(View v) {
        if (reminderFragment.tourActive) {
            // A Switch has already flipped its checked state when onClick runs, so setting the
            // opposite value restores the state the user saw.
            final Switch sw = (Switch)v;
            // Undo the toggle while the tour is active
            sw.setChecked(!sw.isChecked());
            return;
        }

        // Stays 0 if the id matches none of the cases below, and that 0 is then used as the type.
        int reminderType = 0;
        Switch sw;
        switch (v.getId()) {
            case R.id.pillReminderSw:
                reminderType = 2;
                break;
            case R.id.IUDReminderSw:
                reminderType = 5;
                break;
            case R.id.injectionReminderSw:
                reminderType = 3;
                break;
            case R.id.vRingReminderSw:
                reminderType = 4;
                break;
            case R.id.patchReminderSw:
                reminderType = 6;
                break;
            case R.id.periodReminderSw:
                reminderType = 7;
                break;
            case R.id.periodInputReminderSw:
                reminderType = 8;
                break;
            case R.id.ovulationReminderSw:
                reminderType = 9;
                break;
            case R.id.fertilityReminderSw:
                reminderType = 10;
                break;
            case R.id.BCTReminderSw:
                reminderType = 11;
                break;
        }
        sw = (Switch)v;
        boolean state = sw.isChecked();

        Alarm alarm = new Alarm();
        // Only unit and tab are written here; selectedMode keeps whatever value the activity last
        // held.
        if (state) {
            ((MainActivity) reminderFragment.getActivity()).selectedUnit = 0;
            ((MainActivity) reminderFragment.getActivity()).selectedTab = reminderType;
            reminderFragment.openEditFragment();
        }
        else {
            reminderFragment.reminderManager.setReminderActive(reminderType, 0, -1);
            alarm.cancelReminderByType(AppContext.context, reminderType);
        }
    }
}
