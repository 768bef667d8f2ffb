package app.norribex.periodmate.ui;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AlertController;

import app.norribex.periodmate.R;

import app.period.AppContext;
import c.b.a.l_2;

/**
 * Shows the translators dialog at a minimum of 90% of the screen width. For example, 720 px gives
 * 648. The dialog is built on AppContext.activity and not kept, so only its own controls close it.
 */
public class TranslatorsDialogListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public TranslatorsDialogListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
    @Override
    public void onClick(View view) {
        DisplayMetrics displayMetrics = fragment.s()
                .getDisplayMetrics();
        double width = (double) displayMetrics.widthPixels;
        l_2.a_2 dialogBuilder = new l_2.a_2(AppContext.activity);
        dialogBuilder.a.r = true;
        View inflate = fragment.o().inflate(R.layout.dialog_translators, null);
        inflate.setMinimumWidth((int) (0.9 * width));
        AlertController.a_2 params = dialogBuilder.a;
        params.z = inflate;
        params.y = 0;
        params.E = false;
        dialogBuilder.a().show();
    }
}
