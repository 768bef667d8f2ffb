/*
 * Click handler that flips a view's selected highlight on or off and then saves the owning
 * intercourse screen, so the stored record follows each tap.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.R;

public class BackgroundToggleListener implements View.OnClickListener {

    public final IntercourseFragment dayFragment;

    public BackgroundToggleListener(IntercourseFragment dayFragment){
        this.dayFragment = dayFragment;
    }

    @Override
    public void onClick(View v) {
        // A null background counts as unselected, so the tap applies the highlight; a view with
        // any background gets it cleared.
        v.setBackgroundDrawable(v.getBackground() == null ? dayFragment.getResources().getDrawable(R.drawable.bg_selected_item) : null);
        IntercourseFragment.saveIntercourse(dayFragment);
    }
}
