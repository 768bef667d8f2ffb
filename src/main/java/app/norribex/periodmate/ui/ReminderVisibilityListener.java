/*
 * Shows the frequency or interval layout of a ReminderSettingFragment while its switch is checked.
 * When unchecked, the layout is set to GONE, so it takes no space. One instance serves both
 * switches.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.norribex.periodmate.R;

public class ReminderVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderSettingFragment owner;

    public ReminderVisibilityListener(ReminderSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        // The switches are told apart by view id; any other id changes nothing.
        switch (buttonView.getId()) {
            case R.id.frequencySw:
                owner.frequencyLayout.setVisibility(visibility);
                break;
            case R.id.intervalSw:
                owner.intervalLayout.setVisibility(visibility);
                break;
        }
    }
}
