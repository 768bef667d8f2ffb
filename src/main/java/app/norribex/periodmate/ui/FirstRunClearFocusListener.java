package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.FirstRunActivity;

public class FirstRunClearFocusListener implements View.OnClickListener {
    public final FirstRunActivity activity;
    public FirstRunClearFocusListener(FirstRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both length inputs lose focus first, then the cycle is recalculated from them.
        activity.periodLengthInput.clearFocus();
        activity.cycleLengthInput.clearFocus();
        activity.cycleCalculator.showDialog();
    }
}
