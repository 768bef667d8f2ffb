package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

/**
 * Opens SettingsFragment. The PIN fragment argument is ignored.
 */
public class OpenSettingsListener2 implements View.OnClickListener {
    public OpenSettingsListener2(PinPasswordFragment pinPasswordFragment) {
    }

    @Override
    public void onClick(View view) {
        AppContext.openFragment(new SettingsFragment());
    }
}
