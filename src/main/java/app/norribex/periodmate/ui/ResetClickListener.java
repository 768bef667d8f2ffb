package app.norribex.periodmate.ui;

import android.view.View;

/**
 * Close icon of the period-log dialog: closes it. The next tap on the period log button builds
 * the dialog anew.
 */
public class ResetClickListener implements View.OnClickListener {
    public final PeriodLogClickListener owner;

    public ResetClickListener(PeriodLogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.getDialogBuilder(owner.owner).dismiss();
    }
}
