/*
 * Saves a PIN together with a recovery email when the dialog's save button is clicked. An invalid
 * email only shows a toast and leaves the dialog open. A valid one stores the PIN through the
 * owner's pin fragment and its database, confirms with a toast, closes the dialog and logs a
 * PinSet analytics event.
 */
package app.norribex.periodmate.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.norribex.periodmate.R;
import app.period.AesCipher;
import app.period.AppContext;
import app.period.PeriodDatabase;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;
import android.app.AlertDialog;

public class PinSaveClickListener implements View.OnClickListener {
    public final PinPadSettingListener owner;
    public final EditText emailField;
    public final AlertDialog dialog;

    public PinSaveClickListener(PinPadSettingListener owner, EditText emailField, AlertDialog dialog) {
        this.owner = owner;
        this.emailField = emailField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!AppContext.isValidEmail(emailField.getText().toString())) {
            Toast.makeText(AppContext.context, owner.pinFragment.getString(R.string.please_enter_a_valid_email), Toast.LENGTH_SHORT).show();
        } else {
            PinPasswordFragment fragment = owner.pinFragment;
            // The fragment's entered PIN is replaced by its AesCipher.encrypt result before it is
            // read back, so the Password column receives the encrypted form, not the typed digits.
            PinPasswordFragment.setEnteredPin(fragment, AesCipher.encrypt(PinPasswordFragment.getEnteredPin(fragment)));
            PeriodDatabase db = owner.pinFragment.pinStore;
            String pin = PinPasswordFragment.getEnteredPin(owner.pinFragment);
            String email = emailField.getText().toString();
            db.clearPassword();
            SQLiteDatabase database = db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Password", pin);
            values.put("Email", email);
            database.insert(PeriodDatabase.passwordTable, null, values);
            Toast.makeText(AppContext.context, owner.pinFragment.getString(R.string.pin_saved), Toast.LENGTH_SHORT).show();
            dialog.cancel();
            // The analytics event is logged only after the row has been inserted and the dialog
            // cancelled.
            Analytics.logEvent(AnalyticsEventV2.PinSet, AnalyticsEvent.PinSet, 1L);
        }
    }
}
