/*
 * Shows the orgasm and protection sections while the switch is on and hides them when it is off.
 * On hide, it also clears their selections and refreshes the caution indicator.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.CompoundButton;

public class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final IntercourseFragment dayFragment;

    public VisibilityToggleListener(IntercourseFragment intercourseFragment) {
        dayFragment = intercourseFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            IntercourseFragment.getOrgasmLayout(dayFragment).setVisibility(View.VISIBLE);
            IntercourseFragment.getProtectedLayout(dayFragment).setVisibility(View.VISIBLE);
        } else {
            IntercourseFragment.getOrgasmLayout(dayFragment).setVisibility(View.GONE);
            IntercourseFragment.getProtectedLayout(dayFragment).setVisibility(View.GONE);
            // Hidden choices are deselected too, so turning the switch back on shows them empty.
            IntercourseFragment.getOrgasmLabel(dayFragment).setBackgroundDrawable(null);
            IntercourseFragment.getProtectedLabel(dayFragment).setBackgroundDrawable(null);
            IntercourseFragment.getUnprotectedLabel(dayFragment).setBackgroundDrawable(null);
            IntercourseFragment.updateCautionVisibility(dayFragment);
        }
        // A null button skips the save, so the handler can be called directly just to sync
        // visibility.
        if (buttonView != null) {
            IntercourseFragment.saveIntercourse(dayFragment);
        }
    }
}
