/*
 * When the bound view is clicked, it cancels whichever dialog the main activity holds in its
 * dialog field.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class DialogCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public DialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
