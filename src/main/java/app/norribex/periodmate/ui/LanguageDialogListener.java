package app.norribex.periodmate.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertController;

import app.norribex.periodmate.R;
import app.period.AppContext;

public class LanguageDialogListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    /**
     * Each click builds a new language dialog and shows it.
     */
    @Override
    public void onClick(View v) {
        double screenWidth = fragment.s().getDisplayMetrics().widthPixels;

        c.b.a.l_2.a_2 builder = new c.b.a.l_2.a_2(AppContext.activity);
        builder.a.r = true;
        View view = (View) fragment.o().inflate(R.layout.dialog_language, null);
        // Content is 90% of screen width, for example 972px on a 1080px-wide screen.
        view.setMinimumWidth((int) (screenWidth * 0.9));
        AlertController.a_2 params = builder.a;
        params.z = view;
        params.y = 0;
        params.E = false;
        c.b.a.l_2 dialog = builder.a();

        Button done = view.findViewById(R.id.btnDone);
        Button close = view.findViewById(R.id.close);
        Spinner spinner = view.findViewById(R.id.spLanguages);

        spinner.setAdapter(AppContext.getLanguageAdapter());
        // The background is copied from its constant state before tinting, so the color filter
        // does not reach other drawables built from the same state.
        Drawable drawable = spinner.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(fragment.s().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
        spinner.setBackground(drawable);
        spinner.setSelection(AppContext.getLanguageIndex(null));

        close.setOnClickListener(new LanguageDialogCloseListener(this, dialog));
        done.setOnClickListener(new LanguageSelectListener(this, spinner, dialog));

        dialog.show();
    }

    public LanguageDialogListener(SettingsFragment caller) {
         this.fragment = caller;
    }
}
