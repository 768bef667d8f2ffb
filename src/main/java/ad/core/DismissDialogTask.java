/*
 * Dismisses the given progress dialog when run, so the dismissal can be queued as a Runnable.
 */
package ad.core;

import android.app.ProgressDialog;

public class DismissDialogTask implements Runnable {
    public final ProgressDialog dialog;

    public DismissDialogTask(Ad ad, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
