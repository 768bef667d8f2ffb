/*
 * Login screen where a PIN is entered on an on-screen pad. onCreate binds the views, gives the ten
 * digit keys plus the OK and clear keys one shared LoginPinPadListener, sets a separate listener
 * on the forgot-password view, and starts ad loading with a LoginAdLoadCallback. enteredPin and
 * the four digit labels hold the entry state; resetPin clears both, and the static getters let
 * outside classes reach the labels.
 */
package app.norribex.periodmate;

import app.period.AppContext;
import app.period.BaseActivity;
import app.period.PeriodDatabase;

import ads.AdManager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.norribex.periodmate.ui.LoginAdLoadCallback;
import app.norribex.periodmate.ui.LoginPinPadListener;
import app.norribex.periodmate.ui.RetrievePasswordListener;

// login activity
public class Login extends BaseActivity
{
    // PIN digit labels
    public TextView pinDigit1, pinDigit2, pinDigit3, pinDigit4;
    public TextView pinPad0, pinPad1, pinPad2, pinButton3, pinButton4, pinButton5, pinButton6, pinButton7, pinButton8, pinButton9, pinOkButton, pinClearButton, forgetPasswordView;
    /**
     * One listener instance serves every pad key; it is given this activity so it can reach the
     * fields.
     */
    public View.OnClickListener pinPadListener = new LoginPinPadListener(this);

    /**
     * Starts empty in onCreate and is emptied again by resetPin.
     */
    public String enteredPin;

    /**
     * Static accessors for the digit labels; the fields are public too, so these are only another
     * route to the same views.
     */
    public static TextView getPinDigit1(Login login)
    {
        return login.pinDigit1;
    }

    public static TextView getPinDigit2(Login login)
    {
        return login.pinDigit2;
    }

    public static TextView getPinDigit3(Login login)
    {
        return login.pinDigit3;
    }

    public static TextView getPinDigit4(Login login)
    {
        return login.pinDigit4;
    }

    /**
     * Keeps the entered text and the shown digits in step: the string is emptied and each label
     * goes back to "-".
     */
    public void resetPin()
    {
        enteredPin = "";
        pinDigit1.setText("-");
        pinDigit2.setText("-");
        pinDigit3.setText("-");
        pinDigit4.setText("-");
    }

    /**
     * Opened in onCreate on the application context.
     */
    public PeriodDatabase reminderStore;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // connect elements with layout
        pinDigit1 = (TextView) findViewById(R.id.entered_pin_1);
        pinDigit2 = (TextView) findViewById(R.id.entered_pin_2);
        pinDigit3 = (TextView) findViewById(R.id.entered_pin_3);
        pinDigit4 = (TextView) findViewById(R.id.entered_pin_4);
        pinPad0 = (TextView) findViewById(R.id.pin_pad_0);
        pinPad1 = (TextView) findViewById(R.id.pin_pad_1);
        pinPad2 = (TextView) findViewById(R.id.pin_pad_2);
        pinButton3 = (TextView) findViewById(R.id.pin_pad_3);
        pinButton4 = (TextView) findViewById(R.id.pin_pad_4);
        pinButton5 = (TextView) findViewById(R.id.pin_pad_5);
        pinButton6 = (TextView) findViewById(R.id.pin_pad_6);
        pinButton7 = (TextView) findViewById(R.id.pin_pad_7);
        pinButton8 = (TextView) findViewById(R.id.pin_pad_8);
        pinButton9 = (TextView) findViewById(R.id.pin_pad_9);
        pinOkButton = (TextView) findViewById(R.id.pin_pad_ok);
        pinClearButton = (TextView) findViewById(R.id.pin_pad_clear);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);

        // set event listeners
        pinPad0.setOnClickListener(pinPadListener);
        pinPad1.setOnClickListener(pinPadListener);
        pinPad2.setOnClickListener(pinPadListener);
        pinButton3.setOnClickListener(pinPadListener);
        pinButton4.setOnClickListener(pinPadListener);
        pinButton5.setOnClickListener(pinPadListener);
        pinButton6.setOnClickListener(pinPadListener);
        pinButton7.setOnClickListener(pinPadListener);
        pinButton8.setOnClickListener(pinPadListener);
        pinButton9.setOnClickListener(pinPadListener);
        pinOkButton.setOnClickListener(pinPadListener);
        pinClearButton.setOnClickListener(pinPadListener);
        // The OK key's label comes from a string resource, not from the layout text.
        pinOkButton.setText(AppContext.context.getResources().getString(R.string.enter));

        // Set after the listeners are attached, but before any key press can reach them.
        enteredPin = "";
        reminderStore = new PeriodDatabase(AppContext.context);

        forgetPasswordView.setOnClickListener(new RetrievePasswordListener(this));
        
        // The AdManager is not kept in a field; the callback gets this activity for ad loading.
        new AdManager(new LoginAdLoadCallback(this));
    }
}
