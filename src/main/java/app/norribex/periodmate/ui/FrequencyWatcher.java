/*
 * Keeps the number of rows in the reminder form's time container equal to the number typed into
 * the frequency field. On each text change it parses the text, writes "1" back with a toast when
 * the value is below 1, and otherwise adds placeholders or removes boxes by the difference through
 * the fragment's static helpers.
 */
package app.norribex.periodmate.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.norribex.periodmate.R;
import app.period.AppContext;

public class FrequencyWatcher implements TextWatcher {
    public final ReminderSettingFragment form;

    public FrequencyWatcher(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().equals(""))
            return;

        int freq = Integer.parseInt(charSequence.toString());
        int currentChildren = form.timeContainer.getChildCount();
        if (freq < 1)
        {
            // Writing "1" fires this watcher again, so the row count is adjusted on that second
            // call rather than here.
            form.frequencyInput.setText("1");
            Toast.makeText(AppContext.context, form.getResources().getString(R.string.frequency_can_not_be_less_than_1), Toast.LENGTH_SHORT).show();
            return;
        }

        // With 2 rows and a value of 5, three placeholders are added; with 3 rows and a value of
        // 1, two boxes are removed.
        if (currentChildren > freq) {
            ReminderSettingFragment.removeBoxesOf(form, currentChildren - freq);
        } else {
            ReminderSettingFragment.addPlaceholdersOf(form, freq - currentChildren);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
