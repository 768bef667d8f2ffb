package app.norribex.periodmate.ui;

import android.view.View;

import c.b.a.l_2;

/**
 * Only cancels the given dialog. The language listener argument is not kept.
 */
public class LanguageDialogCloseListener implements View.OnClickListener {
    public final l_2 dialog;

    public LanguageDialogCloseListener(LanguageDialogListener languageDialogListener, l_2 confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
