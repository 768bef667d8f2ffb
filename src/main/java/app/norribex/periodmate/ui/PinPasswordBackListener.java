/*
 * Back-button handler for the PIN screen that opens a new settings fragment through the app-wide
 * fragment opener.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

public class PinPasswordBackListener implements View.OnClickListener {
    public PinPasswordBackListener(PinPasswordFragment pinPasswordFragment) {
    }

    @Override
    public void onClick(View view) {
        AppContext.openFragment(new SettingsFragment());
    }
}
