/*
 * Confirms clearing the PIN. Only the positive button, value -1 (DialogInterface.BUTTON_POSITIVE),
 * clears the stored password, passes the set-PIN layout to the fragment's layout listener and
 * shows a toast; the negative button does nothing.
 */
package app.norribex.periodmate.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.norribex.periodmate.R;
import app.period.AppContext;

public class PinClearDialogListener implements DialogInterface.OnClickListener {
    public final PinButtonListener owner;

    public PinClearDialogListener(PinButtonListener f) {
        owner = f;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (i == -1) {
            owner.pinSettingsFragment.pinStore.clearPassword();
            PinPasswordFragment.getLayoutListener(owner.pinSettingsFragment).onClick(PinPasswordFragment.getSetPinLayout(owner.pinSettingsFragment));
            Toast.makeText(AppContext.context, owner.pinSettingsFragment.getString(R.string.your_pin_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
