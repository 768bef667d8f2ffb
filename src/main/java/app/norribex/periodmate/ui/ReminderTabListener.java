/*
 * Switches the reminder screen between four tabs: contraceptive, medicine, custom and cycle. Each
 * click first sets all four buttons to their unselected drawable and hides all four containers. It
 * then gives the clicked button its selected drawable and shows its container, so exactly one tab
 * is visible after a click on a known button.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;

public class ReminderTabListener implements View.OnClickListener {
    public final ReminderFragment reminderFragment;

    public ReminderTabListener(ReminderFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    @Override
    public void onClick(View v) { // Do nothing while the tour is active
        if (reminderFragment.tourActive)
            return;
        // Set in every case that reaches the end of the switch; the default case returns first, so
        // activeView is non-null when it is shown.
        LinearLayout activeView = null;

        // Reset all
        reminderFragment.contraceptiveButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_contraceptive_btn));
        reminderFragment.customButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_custom_btn));
        reminderFragment.medicineButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_medicine_btn));
        reminderFragment.cycleButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_cycle_btn));

        reminderFragment.contraceptiveContainer.setVisibility(View.GONE);
        reminderFragment.medicineContainer.setVisibility(View.GONE);
        reminderFragment.customContainer.setVisibility(View.GONE);
        reminderFragment.cycleContainer.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.btnContraceptive:
                reminderFragment.contraceptiveButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_contraceptive_selected_btn));
                activeView = reminderFragment.contraceptiveContainer;
                break;
            case R.id.btnMedicine:
                reminderFragment.medicineButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_medicine_selected_btn));
                activeView = reminderFragment.medicineContainer;
                break;
            case R.id.btnCustom:
                reminderFragment.customButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_custom_selected_btn));
                activeView = reminderFragment.customContainer;
                break;
            case R.id.btnCycle:
                reminderFragment.cycleButton.setBackgroundDrawable(reminderFragment.getResources().getDrawable(R.drawable.rem_cycle_selected_btn));
                activeView = reminderFragment.cycleContainer;
                break;
            // An id other than the four tab buttons returns after the reset, leaving every tab
            // unselected and every container hidden.
            default:
                return;
        }
        activeView.setVisibility(View.VISIBLE);
    }
}
