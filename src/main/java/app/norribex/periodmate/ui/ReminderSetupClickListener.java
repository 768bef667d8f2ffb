/*
 * Click handler that opens the reminder edit screen for a fixed reminder type and extra value
 * given at construction. It writes unit 0, tab = reminderType and mode = reminderExtra into
 * MainActivity, then calls openEditFragment, so the selection is already on the activity when the
 * edit screen opens.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class ReminderSetupClickListener implements View.OnClickListener {
    public final ReminderFragment reminderFragment;
    public final int reminderType, reminderExtra;

    public ReminderSetupClickListener(ReminderFragment reminderFragment, int reminderType, int reminderExtra) {
        this.reminderFragment = reminderFragment;
        this.reminderType = reminderType;
        this.reminderExtra = reminderExtra;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) reminderFragment.getActivity()).selectedUnit = 0;
        ((MainActivity) reminderFragment.getActivity()).selectedTab = reminderType;
        ((MainActivity) reminderFragment.getActivity()).selectedMode = reminderExtra;
        reminderFragment.openEditFragment();
    }
}
