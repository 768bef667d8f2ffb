/*
 * Writes each of five display switches to SettingPrefs as soon as it is toggled, picking the
 * setter by the button's view id.
 */
package app.norribex.periodmate.ui;

import android.widget.CompoundButton;

import app.norribex.periodmate.R;
import app.period.SettingPrefs;

public class SymptomToggleListener implements CompoundButton.OnCheckedChangeListener {

    public SymptomToggleListener(ShowHideSettingsFragment fragment) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A button whose id is not one of the five listed has no effect. The new checked state is
        // passed on unchanged, so unchecking a switch stores false.
        switch (buttonView.getId()) {
            case R.id.temperatureSw:
                SettingPrefs.setTemperatureEnabled(isChecked);
                break;
            case R.id.symptomSw:
                SettingPrefs.setSymptomEnabled(isChecked);
                break;
            case R.id.moodSw:
                SettingPrefs.setMoodEnabled(isChecked);
                break;
            case R.id.bmiSw:
                SettingPrefs.setBmiEnabled(isChecked);
                break;
            case R.id.intercourseSw:
                SettingPrefs.setIntercourseEnabled(isChecked);
                break;
        }
    }
}
