/*
 * Cancels the AlertDialog passed to the constructor whenever the view it is attached to is
 * clicked; it keeps only the dialog.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import android.app.AlertDialog;

public class RetrievePasswordCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public RetrievePasswordCancelListener(RetrievePasswordListener owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
