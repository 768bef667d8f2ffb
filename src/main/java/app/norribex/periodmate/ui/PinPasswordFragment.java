/*
 * Hosts the password settings screen. The screen has a ten-digit PIN pad with OK and clear keys,
 * four boxes for the entered digits, and three rows for setting, changing or clearing the PIN.
 * onViewCreated binds the views, wires every pad key to one PinPadSettingListener and the three
 * rows to one PinButtonListener, and opens a PeriodDatabase to read the stored password. The
 * listeners keep their state in this fragment's public fields, mostly through the static accessors
 * below, so enteredPin and pinPadTitle are shared between them.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.AppContext;
import app.period.PeriodDatabase;
import app.period.ScreenTrackingFragment;

public class PinPasswordFragment extends ScreenTrackingFragment {
    public TextView pinPad0;
    public TextView pinPad1;
    public TextView pinPad2;
    public TextView pinPad3;
    public TextView pinPad4;
    public TextView pinPad5;
    public TextView pinPad6;
    public TextView pinPad7;
    public TextView pinPad8;
    public TextView pinPad9;
    public TextView enteredPin1;
    public TextView enteredPin2;
    public TextView enteredPin3;
    public TextView enteredPin4;
    public TextView pinPadOk;
    public TextView pinPadClear;
    public LinearLayout setPinLayout;
    public LinearLayout changePinLayout;
    public LinearLayout clearPinLayout;
    /**
     * Holds the digits typed so far, at most four. It is reset to empty whenever the view is
     * created and is changed by the pad listener.
     */
    public String enteredPin;
    public TextView setPin;
    public TextView clearPin;
    public TextView changePin;
    /**
     * Its text marks whether the pad is collecting the old PIN or the new one.
     */
    public TextView pinPadTitle;
    /**
     * Reads the stored password. It is created in onViewCreated, so it is null until the view
     * exists.
     */
    public PeriodDatabase pinStore;

    /**
     * Both listeners are built when the fragment is constructed and keep a reference to it.
     */
    public View.OnClickListener layoutListener = new PinButtonListener(this);
    public View.OnClickListener pinPadListener = new PinPadSettingListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain each pad key and row looked up in onViewCreated; a missing one
        // comes back null and fails when its listener is attached.
        return inflater.inflate(R.layout.fragment_setting_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.enteredPin1 = (TextView) view.findViewById(R.id.entered_pin_1);
        this.enteredPin2 = (TextView) view.findViewById(R.id.entered_pin_2);
        this.enteredPin3 = (TextView) view.findViewById(R.id.entered_pin_3);
        this.enteredPin4 = (TextView) view.findViewById(R.id.entered_pin_4);
        this.pinPad0 = (TextView) view.findViewById(R.id.pin_pad_0);
        this.pinPad1 = (TextView) view.findViewById(R.id.pin_pad_1);
        this.pinPad2 = (TextView) view.findViewById(R.id.pin_pad_2);
        this.pinPad3 = (TextView) view.findViewById(R.id.pin_pad_3);
        this.pinPad4 = (TextView) view.findViewById(R.id.pin_pad_4);
        this.pinPad5 = (TextView) view.findViewById(R.id.pin_pad_5);
        this.pinPad6 = (TextView) view.findViewById(R.id.pin_pad_6);
        this.pinPad7 = (TextView) view.findViewById(R.id.pin_pad_7);
        this.pinPad8 = (TextView) view.findViewById(R.id.pin_pad_8);
        this.pinPad9 = (TextView) view.findViewById(R.id.pin_pad_9);
        this.pinPadOk = (TextView) view.findViewById(R.id.pin_pad_ok);
        this.pinPadClear = (TextView) view.findViewById(R.id.pin_pad_clear);
        this.setPinLayout = (LinearLayout) view.findViewById(R.id.liSetPin);
        this.changePinLayout = (LinearLayout) view.findViewById(R.id.liChangePin);
        this.clearPinLayout = (LinearLayout) view.findViewById(R.id.liClearPin);
        this.setPin = (TextView) view.findViewById(R.id.setPin);
        this.clearPin = (TextView) view.findViewById(R.id.clearPin);
        this.changePin = (TextView) view.findViewById(R.id.changePin);
        this.pinPadTitle = (TextView) view.findViewById(R.id.pinPadTitle);
        this.pinPad0.setOnClickListener(this.pinPadListener);
        this.pinPad1.setOnClickListener(this.pinPadListener);
        this.pinPad2.setOnClickListener(this.pinPadListener);
        this.pinPad3.setOnClickListener(this.pinPadListener);
        this.pinPad4.setOnClickListener(this.pinPadListener);
        this.pinPad5.setOnClickListener(this.pinPadListener);
        this.pinPad6.setOnClickListener(this.pinPadListener);
        this.pinPad7.setOnClickListener(this.pinPadListener);
        this.pinPad8.setOnClickListener(this.pinPadListener);
        this.pinPad9.setOnClickListener(this.pinPadListener);
        this.pinPadOk.setOnClickListener(this.pinPadListener);
        this.pinPadClear.setOnClickListener(this.pinPadListener);
        this.setPinLayout.setOnClickListener(this.layoutListener);
        this.changePinLayout.setOnClickListener(this.layoutListener);
        this.clearPinLayout.setOnClickListener(this.layoutListener);
        // Each new view starts with no digits entered.
        this.enteredPin = "";
        this.pinStore = new PeriodDatabase(AppContext.context);
        // When a password is already stored, the change row is clicked programmatically so the
        // screen opens in change mode; when none is stored, the rows stay as laid out.
        if (this.pinStore.getPassword().length() > 0) {
            this.layoutListener.onClick(this.changePinLayout);
        }
        ((MainActivity) AppContext.activity).configureToolbar(getResources().getString(R.string.password), R.drawable.back_icon, "", new PinPasswordBackListener(this));
    }

    /**
     * Clears the background of all three option labels and then gives the passed view the
     * login_shape drawable, so among the three only the passed one stays highlighted.
     */
    public static void selectPinBox(PinPasswordFragment pinPasswordFragment, View view) {
        pinPasswordFragment.setPin.setBackground(null);
        pinPasswordFragment.clearPin.setBackground(null);
        pinPasswordFragment.changePin.setBackground(null);
        view.setBackground(AppContext.context.getResources().getDrawable(R.drawable.login_shape));
    }

    public static TextView getSetPin(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.setPin;
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression.
     */
    public static String setEnteredPin(PinPasswordFragment pinPasswordFragment, String enteredPin) {
        pinPasswordFragment.enteredPin = enteredPin;
        return enteredPin;
    }

    public static TextView getEnteredPin2(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.enteredPin2;
    }

    public static TextView getEnteredPin3(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.enteredPin3;
    }

    public static TextView getEnteredPin4(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.enteredPin4;
    }

    public static TextView getPinPadTitle(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.pinPadTitle;
    }

    public static TextView getPinPadClear(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.pinPadClear;
    }

    /**
     * Exposes the pad listener so a key press can be replayed; the OK handler uses this to trigger
     * clear.
     */
    public static View.OnClickListener getPinPadListener(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.pinPadListener;
    }

    public static TextView getChangePin(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.changePin;
    }

    public static LinearLayout getSetPinLayout(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.setPinLayout;
    }

    public static View.OnClickListener getLayoutListener(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.layoutListener;
    }

    public static String getEnteredPin(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.enteredPin;
    }

    public static TextView getEnteredPin1(PinPasswordFragment pinPasswordFragment) {
        return pinPasswordFragment.enteredPin1;
    }
}
