/*
 * Handles taps on the set, change and clear rows of PinPasswordFragment. Each tap first reads the
 * stored password: setting is refused when one exists, while changing and clearing are refused
 * when it is empty. Allowed actions select the matching PIN box, set the pad title and reset the
 * pad by feeding its clear key to the pad listener. Clearing instead asks for confirmation through
 * PinClearDialogListener.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.norribex.periodmate.R;
import app.period.AppContext;

public class PinButtonListener implements View.OnClickListener {
    public final PinPasswordFragment pinSettingsFragment;

    public PinButtonListener(PinPasswordFragment f) {
        pinSettingsFragment = f;
    }

    @Override
    public void onClick(View view) {
        int resId;
        // The password is read once per tap, and a length of 0 is treated as no PIN set.
        String currentPassword = pinSettingsFragment.pinStore.getPassword();

        switch (view.getId()) {
            case R.id.liSetPin:
                if (currentPassword.length() > 0) {
                    Toast.makeText(AppContext.context, pinSettingsFragment.getString(R.string.you_have_set_password), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    PinPasswordFragment.selectPinBox(pinSettingsFragment, PinPasswordFragment.getSetPin(pinSettingsFragment));
                    PinPasswordFragment.getPinPadTitle(pinSettingsFragment).setText(AppContext.context.getString(R.string.enter_pin));
                    // Passing the clear key through the pad's own listener wipes any digits
                    // already entered, so the new entry starts empty.
                    PinPasswordFragment.getPinPadListener(pinSettingsFragment).onClick(PinPasswordFragment.getPinPadClear(pinSettingsFragment));
                }
                break;
            case R.id.liChangePin:
                if (currentPassword.length() == 0) {
                    resId = R.string.you_did_not_set_pin_yet;
                    Toast.makeText(AppContext.context, pinSettingsFragment.getString(resId), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Changing the PIN starts by asking for the old PIN, so the title differs from
                    // the set flow.
                    PinPasswordFragment.selectPinBox(pinSettingsFragment, PinPasswordFragment.getChangePin(pinSettingsFragment));
                    PinPasswordFragment.getPinPadTitle(pinSettingsFragment).setText(AppContext.context.getString(R.string.enter_old_pin));
                    PinPasswordFragment.getPinPadListener(pinSettingsFragment).onClick(PinPasswordFragment.getPinPadClear(pinSettingsFragment));
                }
                break;
            case R.id.liClearPin:
                if (currentPassword.length() == 0) {
                    resId = R.string.you_did_not_set_pin_yet;
                    Toast.makeText(AppContext.context, pinSettingsFragment.getString(resId), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The pad is cleared before the dialog appears, whichever answer is later
                    // given.
                    PinPasswordFragment.getPinPadListener(pinSettingsFragment).onClick(PinPasswordFragment.getPinPadClear(pinSettingsFragment));
                    // One listener serves both buttons, and it acts only on the positive one.
                    PinClearDialogListener listener = new PinClearDialogListener(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
                    builder.setMessage(pinSettingsFragment.getResources().getString(R.string.would_you_like_to_clear_pin));
                    builder.setPositiveButton(pinSettingsFragment.getResources().getString(R.string.yes), listener);
                    builder.setNegativeButton(pinSettingsFragment.getResources().getString(R.string.no), listener);
                    builder.show();
                }
                break;
            default:
                break;
        }

    }
}
