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
        // Both length inputs lose focus first, so their ranges are checked, then the date picker opens.
        activity.periodLengthInput.clearFocus();
        activity.cycleLengthInput.clearFocus();
        activity.cycleCalculator.showDialog();
    }
}
