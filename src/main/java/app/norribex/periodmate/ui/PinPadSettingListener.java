/*
 * Drives the PIN pad on the password settings screen. Digit keys build the fragment's enteredPin
 * and show each digit in its box, and clear empties the entry. OK either checks the old PIN or,
 * once a new PIN is being entered, opens a dialog asking for an email, whose buttons go to
 * PinSaveClickListener and CancelDialogListener. The text shown in the pad title decides which OK
 * path runs, so the title serves as the screen's mode.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.app.AlertDialog;

import app.norribex.periodmate.R;
import app.period.AesCipher;
import app.period.AppContext;

public class PinPadSettingListener implements View.OnClickListener {
    public final PinPasswordFragment pinFragment;

    public PinPadSettingListener(PinPasswordFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pin_pad_clear) {
            // The stored entry is emptied and a dash is put back in each of the four boxes.
            PinPasswordFragment.setEnteredPin(this.pinFragment, "");
            PinPasswordFragment.getEnteredPin1(this.pinFragment).setText("-");
            PinPasswordFragment.getEnteredPin2(this.pinFragment).setText("-");
            PinPasswordFragment.getEnteredPin3(this.pinFragment).setText("-");
            PinPasswordFragment.getEnteredPin4(this.pinFragment).setText("-");
            return;
        }
        if (v.getId() == R.id.pin_pad_ok) {
            // A partial PIN is rejected with a prompt before any mode is checked.
            if (PinPasswordFragment.getEnteredPin(this.pinFragment).length() < 4) {
                Toast.makeText(AppContext.context, this.pinFragment.getString(R.string.please_complete_your_pin), Toast.LENGTH_SHORT).show();
                return;
            }
            int pinResult;
            // This compares against localized text, so the title must have been set from the same
            // enter_old_pin resource for the old-PIN path to run.
            boolean isOldPinRequired = PinPasswordFragment.getPinPadTitle(this.pinFragment).getText().toString().equals(AppContext.context.getString(R.string.enter_old_pin));
            if (isOldPinRequired) {
                String currentPassword = this.pinFragment.pinStore.getPassword();
                // The typed PIN is encrypted once and compared with the encrypted value held in
                // the store.
                if (!currentPassword.equals(AesCipher.encrypt(PinPasswordFragment.getEnteredPin(this.pinFragment)))) {
                    pinResult = R.string.wrong_pin;
                } else {
                    // On a match the title becomes enter_new_pin, which sends the next OK press to
                    // the save-dialog branch below.
                    PinPasswordFragment.getPinPadTitle(this.pinFragment).setText(R.string.enter_new_pin);
                    pinResult = R.string.enter_new_pin;
                }
                Toast.makeText(AppContext.context, pinResult, Toast.LENGTH_SHORT).show();
                // Both outcomes clear the entry by feeding the clear key back into the fragment's
                // pad listener, which reuses the clear branch above.
                PinPasswordFragment.getPinPadListener(this.pinFragment).onClick(PinPasswordFragment.getPinPadClear(this.pinFragment));
                return;
            }
            double deviceWidthPixel = (double) this.pinFragment.getResources().getDisplayMetrics().widthPixels;
            AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
            builder.setCancelable(false);
            View dialogView = this.pinFragment.getLayoutInflater().inflate(R.layout.dialog_request_email, null);
            // The dialog is at least 90% of the screen width; for example, a 1080 px screen gives
            // a minimum of 972 px.
            int screenX = (int) (deviceWidthPixel * 0.9);
            dialogView.setMinimumWidth(screenX);
            builder.setView(dialogView);
            AlertDialog pinSaveDialog = builder.create();
            pinSaveDialog.show();
            Button closeButton = (Button) dialogView.findViewById(R.id.btnClose);
            Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);
            EditText emailField = dialogView.findViewById(R.id.emailAddress);
            // This branch leaves the entered digits in the fragment while the dialog is open.
            btnDone.setOnClickListener(new PinSaveClickListener(this, emailField, pinSaveDialog));
            closeButton.setOnClickListener(new CancelDialogListener(this, pinSaveDialog));
            return;

        }
        Animation animation;
        // With four digits already entered, a further key shakes instead of adding a digit.
        if (PinPasswordFragment.getEnteredPin(this.pinFragment).length() == 4) {
            animation = AnimationUtils.loadAnimation(AppContext.context, R.anim.shake2);

        } else {
            animation = AnimationUtils.loadAnimation(AppContext.context, R.anim.pin_digit_click);
            animation.setDuration(500);

            // The digit is the last character of the pad button's resource name (pin_pad_N)
            String buttonId = AppContext.context.getResources().getResourceName(v.getId());
            String digit = buttonId.substring(buttonId.length() - 1);
            PinPasswordFragment.setEnteredPin(this.pinFragment, PinPasswordFragment.getEnteredPin(this.pinFragment) + digit);
            TextView textView;
            switch (PinPasswordFragment.getEnteredPin(this.pinFragment).length()) {
                case 1:
                    textView = PinPasswordFragment.getEnteredPin1(this.pinFragment);
                    // Unlike the login pad, each box shows the actual digit rather than an
                    // asterisk.
                    textView.setText(digit);
                    break;
                case 2:
                    textView = PinPasswordFragment.getEnteredPin2(this.pinFragment);
                    textView.setText(digit);
                    break;
                case 3:
                    textView = PinPasswordFragment.getEnteredPin3(this.pinFragment);
                    textView.setText(digit);
                    break;
                case 4:
                    textView = PinPasswordFragment.getEnteredPin4(this.pinFragment);
                    textView.setText(digit);
                    break;
            }
        }
        v.startAnimation(animation);
    }
}
