/*
 * On each click, shows a new PinPasswordFragment through AppContext.showFragment.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

public class OpenPinPasswordClickListener implements View.OnClickListener {

    public OpenPinPasswordClickListener(SettingsFragment s) {
    }

    @Override
    public void onClick(View view) {
        AppContext.showFragment(new PinPasswordFragment());
    }
}
