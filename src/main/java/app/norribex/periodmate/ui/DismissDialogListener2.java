package app.norribex.periodmate.ui;

import android.view.View;

import android.app.AlertDialog;

/**
 * Click handler that only cancels the dialog it was created with.
 */
public class DismissDialogListener2 implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener2(RetrievePasswordListener owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
