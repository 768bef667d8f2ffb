package app.norribex.periodmate.ui;

import android.view.View;

import c.b.a.l_2;

/**
 * Click handler that only cancels the dialog it was created with.
 */
public class DismissDialogListener2 implements View.OnClickListener {
    public final l_2 dialog;

    public DismissDialogListener2(RetrievePasswordListener owner, l_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
