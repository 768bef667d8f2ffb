/*
 * Click handler that passes a new SymptomFragment instance to the activity's closeFragment,
 * creating a fresh fragment on every click.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class SymptomAddClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SymptomAddClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeFragment(new SymptomFragment());
    }
}
