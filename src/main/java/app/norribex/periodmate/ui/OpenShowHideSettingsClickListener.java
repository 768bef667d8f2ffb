/*
 * On each click, shows a new ShowHideSettingsFragment through AppContext.showFragment.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.period.AppContext;

public class OpenShowHideSettingsClickListener implements View.OnClickListener {

    public OpenShowHideSettingsClickListener(SettingsFragment s) {
    }

    @Override
    public void onClick(View view) {
        AppContext.showFragment(new ShowHideSettingsFragment());
    }
}
