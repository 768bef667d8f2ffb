/*
 * Shows the translators layout in a cancelable dialog that is at least 90% of the screen width.
 * The dialog is built on the app's current activity from AppContext rather than on the fragment's
 * activity.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;

import app.norribex.periodmate.R;

import app.period.AppContext;

public class TranslatorsDialogListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public TranslatorsDialogListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
    @Override
    public void onClick(View view) {
        DisplayMetrics displayMetrics = fragment.getResources()
                .getDisplayMetrics();
        double width = (double) displayMetrics.widthPixels;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppContext.activity);
        dialogBuilder.setCancelable(true);
        View inflate = fragment.getLayoutInflater().inflate(R.layout.dialog_translators, null);
        // On a 720 px wide screen the minimum width is (int) 648.0 = 648 px.
        inflate.setMinimumWidth((int) (0.9 * width));
        dialogBuilder.setView(inflate);
        // No reference to the dialog is kept, so it closes only through the user's own cancel.
        dialogBuilder.create().show();
    }
}
