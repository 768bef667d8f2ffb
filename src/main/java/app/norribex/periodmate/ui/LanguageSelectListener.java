/*
 * Handles the dialog's done button. The spinner's selected item text is read only at click time,
 * passed to AppContext.setLanguage, and then the dialog is cancelled.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import app.period.AppContext;

public class LanguageSelectListener implements View.OnClickListener {

    public final Spinner spinner;
    public final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        AppContext.setLanguage(spinner.getSelectedItem().toString());
        dialog.cancel();
    }

    public LanguageSelectListener(LanguageDialogListener tmp, Spinner spinner, AlertDialog dialog) {
        this.spinner = spinner;
        this.dialog = dialog;
    }
}
