/*
 * Starts a background thread that runs PasswordResetTask, which receives this listener and through
 * it the public owner and dialog fields.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import android.app.AlertDialog;

public class ThreadStartClickListener implements View.OnClickListener {
    public final RetrievePasswordListener owner;
    public final AlertDialog dialog;

    public ThreadStartClickListener(RetrievePasswordListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click starts another thread, and the dialog is not closed here.
        new Thread(new PasswordResetTask(this)).start();
    }
}
