/*
 * Makes the protected and unprotected labels act as a pair of exclusive choices on the intercourse
 * screen. After each tap it refreshes the caution indicator and saves.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class ProtectionToggleListener implements View.OnClickListener {

    public final IntercourseFragment dayFragment;

    public ProtectionToggleListener(IntercourseFragment intercourseFragment) {
        dayFragment = intercourseFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Picking one label clears the other, so at most one of the two is highlighted;
            // tapping a label that is already selected keeps it selected.
            case R.id.lblProtected:
                IntercourseFragment.getUnprotectedLabel(dayFragment).setBackgroundDrawable(null);
                IntercourseFragment.getProtectedLabel(dayFragment).setBackgroundDrawable(dayFragment.getResources().getDrawable(
                        R.drawable.bg_selected_item));
                IntercourseFragment.updateCautionVisibility(dayFragment);
                break;
            case R.id.lblUnProtected:
                IntercourseFragment.getUnprotectedLabel(dayFragment).setBackgroundDrawable(dayFragment.getResources().getDrawable(R.drawable.bg_selected_item));
                IntercourseFragment.getProtectedLabel(dayFragment).setBackgroundDrawable(null);
                IntercourseFragment.updateCautionVisibility(dayFragment);
                break;
        }
        // Saving runs for any view id, including ids that match neither case.
        IntercourseFragment.saveIntercourse(dayFragment);
    }
}
