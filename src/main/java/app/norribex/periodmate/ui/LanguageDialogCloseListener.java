/*
 * Closes the dialog it was built with by cancelling it on click; the only state it keeps is that
 * dialog.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;

public class LanguageDialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public LanguageDialogCloseListener(LanguageDialogListener languageDialogListener, AlertDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
