/*
 * Handles each key on the login screen's PIN pad. Digit keys append to the login's enteredPin
 * string and mask the matching box with an asterisk, up to four digits. Clear resets the entry. OK
 * compares the entry with the password held in the reminder store and opens the main screen on a
 * match. The entered PIN lives on the Login object, so the clear, digit and OK paths all read and
 * change that one string.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.norribex.periodmate.Login;
import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AesCipher;
import app.period.AppContext;
import util.text.Strings;

public class LoginPinPadListener implements View.OnClickListener {
    public final Login login;

    public LoginPinPadListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Toast toast;
        // Clearing is left to the login's resetPin.
        if (v.getId() == R.id.pin_pad_clear) {
            this.login.resetPin();
        } else {
            if (v.getId() == R.id.pin_pad_ok) {
                String encryptedPassword;
                // With fewer than four digits, a prompt is shown and the entry is left untouched.
                if (this.login.enteredPin.length() < 4) {
                    toast = Toast.makeText(AppContext.context, this.login.getString(R.string.please_complete_your_pin), Toast.LENGTH_SHORT);
                } else {
                    boolean pinIsMatches = false;
                    encryptedPassword = this.login.reminderStore.getPassword();
                    // The entered pin is encrypted again each round, up to 20 rounds, until it matches the stored value
                    for (int pinTrialCount = 0; pinTrialCount < 20; pinTrialCount++) {
                        try {
                            // Each round overwrites enteredPin with its encrypted form, so after
                            // the loop it no longer holds the typed digits; a failed attempt then
                            // calls resetPin so the user starts over.
                            this.login.enteredPin = AesCipher.encrypt(this.login.enteredPin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (encryptedPassword.equals(this.login.enteredPin)) {
                            pinIsMatches = true;
                            break;
                        }
                    }
                    if (pinIsMatches) {
                        Intent redirection = new Intent(this.login.getApplicationContext(), MainActivity.class);
                        this.login.startActivity(redirection);
                        // Returning here skips both the toast and the key animation once the main
                        // screen has been started.
                        return;
                    } else {
                        this.login.resetPin();
                        toast = Toast.makeText(this.login, this.login.getString(R.string.wrong_pin), Toast.LENGTH_SHORT);
                    }
                }
                // Reached for both the incomplete-PIN case and the wrong-PIN case; the OK key is
                // never animated.
                toast.show();
                return;
            }
            Animation animation;
            // A fifth digit is not accepted: with four already entered, the key shakes and the
            // entry stays as it was.
            if (this.login.enteredPin.length() == 4) {
                animation = AnimationUtils.loadAnimation(AppContext.context, R.anim.shake2);
            } else {
                animation = AnimationUtils.loadAnimation(AppContext.context, R.anim.pin_digit_click);
                animation.setDuration(500);
                // The digit is the last character of the pad button's resource name (pin_pad_N)
                String buttonId = AppContext.context.getResources().getResourceName(v.getId());
                String digit = buttonId.substring(buttonId.length() - 1);
                login.enteredPin = Strings.concat(new StringBuilder(), login.enteredPin, digit);

                TextView textView;
                // Only the box for the newly reached length is filled, so the four boxes fill from
                // left to right as digits arrive.
                switch (login.enteredPin.length()) {
                    case 1:
                        textView = Login.getPinDigit1(login);
                        textView.setText("*");
                        break;
                    case 2:
                        textView = Login.getPinDigit2(login);
                        textView.setText("*");
                        break;
                    case 3:
                        textView = Login.getPinDigit3(login);
                        textView.setText("*");
                        break;
                    case 4:
                        textView = Login.getPinDigit4(login);
                        textView.setText("*");
                        break;
                }
            }
            v.startAnimation(animation);
        }
    }
}
