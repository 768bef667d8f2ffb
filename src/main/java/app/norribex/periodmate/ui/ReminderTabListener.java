package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.norribex.periodmate.R;

/**
 * Switches the reminder screen between four tabs. After a known button is clicked, exactly one
 * button shows its selected drawable and one container is visible.
 */
public class ReminderTabListener implements View.OnClickListener {
    public final ReminderFragment reminderFragment;

    public ReminderTabListener(ReminderFragment reminderFragment) {
        this.reminderFragment = reminderFragment;
    }

    @Override
    public void onClick(View v) { // Do nothing while the tour is active
        if (ReminderFragment.isTourActive(reminderFragment))
            return;
        LinearLayout activeView = null;

        // Reset all
        ReminderFragment.getContraceptiveButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_contraceptive_btn));
        // Every button and container is reset first, so the previous selection is cleared
        // whichever tab was active.
        ReminderFragment.getCustomButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_custom_btn));
        ReminderFragment.getMedicineButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_medicine_btn));
        ReminderFragment.getCycleButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_cycle_btn));

        ReminderFragment.getContraceptiveContainer(reminderFragment).setVisibility(View.GONE);
        ReminderFragment.getMedicineContainer(reminderFragment).setVisibility(View.GONE);
        ReminderFragment.getCustomContainer(reminderFragment).setVisibility(View.GONE);
        ReminderFragment.getCycleContainer(reminderFragment).setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.btnContraceptive:
                ReminderFragment.getContraceptiveButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_contraceptive_selected_btn));
                activeView = ReminderFragment.getContraceptiveContainer(reminderFragment);
                break;
            case R.id.btnMedicine:
                ReminderFragment.getMedicineButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_medicine_selected_btn));
                activeView = ReminderFragment.getMedicineContainer(reminderFragment);
                break;
            case R.id.btnCustom:
                ReminderFragment.getCustomButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_custom_selected_btn));
                activeView = ReminderFragment.getCustomContainer(reminderFragment);
                break;
            case R.id.btnCycle:
                ReminderFragment.getCycleButton(reminderFragment).setBackgroundDrawable(reminderFragment.s().getDrawable(R.drawable.rem_cycle_selected_btn));
                activeView = ReminderFragment.getCycleContainer(reminderFragment);
                break;
            default:
                // An unknown id returns after the reset, leaving every tab unselected and every
                // container hidden.
                return;
        }
        // activeView is non-null here because every other path has returned.
        activeView.setVisibility(View.VISIBLE);
    }
}
