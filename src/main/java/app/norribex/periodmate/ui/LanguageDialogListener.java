/*
 * Opens a cancelable language-picker dialog each time its view is clicked. It inflates the dialog
 * layout at nine tenths of the screen width, fills a spinner from the shared language adapter and
 * preselects the current language index. The close and done buttons get listeners that hold the
 * dialog so they can dismiss it.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import app.norribex.periodmate.R;
import app.period.AppContext;

public class LanguageDialogListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public void onClick(View v) {
        // Kept as a double so the 0.9 factor is applied before truncating to int. For example, a
        // 1080 px wide screen gives a minimum width of 972 px.
        double screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;

        AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
        builder.setCancelable(true);
        View view = (View) fragment.getLayoutInflater().inflate(R.layout.dialog_language, null);
        view.setMinimumWidth((int) (screenWidth * 0.9));
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Button done = view.findViewById(R.id.btnDone);
        Button close = view.findViewById(R.id.close);
        Spinner spinner = view.findViewById(R.id.spLanguages);

        spinner.setAdapter(AppContext.getLanguageAdapter());
        Drawable drawable = spinner.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(fragment.getResources().getColor(R.color.labelColor), PorterDuff.Mode.SRC_ATOP);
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
