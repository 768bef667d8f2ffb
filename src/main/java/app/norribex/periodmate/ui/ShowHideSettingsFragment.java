/*
 * Shows the settings screen that turns the BMI, temperature, intercourse, symptom and mood
 * sections on or off. After binding the five switches, it attaches one shared
 * SymptomToggleListener and sets each switch from saved preferences, defaulting to on when nothing
 * is stored. It then sets up the toolbar and requests a banner ad.
 */
package app.norribex.periodmate.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;
import app.period.ScreenTrackingFragment;
import app.period.SettingPrefs;
import ads.AdManager;
import app.periodmate.prefs.Analytics;

public class ShowHideSettingsFragment extends ScreenTrackingFragment {

    public Switch bmiSwitch;
    public Switch temperatureSwitch;
    public Switch intercourseSwitch;
    public Switch symptomSwitch;
    public Switch moodSwitch;

    /**
     * A single listener instance is shared by all five switches.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new SymptomToggleListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_show_hide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bmiSwitch = view.findViewById(R.id.bmiSw);
        temperatureSwitch = view.findViewById(R.id.temperatureSw);
        symptomSwitch = view.findViewById(R.id.symptomSw);
        moodSwitch = view.findViewById(R.id.moodSw);
        intercourseSwitch = view.findViewById(R.id.intercourseSw);

        // Listeners are attached before setChecked below, so restoring the saved states also fires
        // SymptomToggleListener for any switch whose state differs from the layout's default.
        bmiSwitch.setOnCheckedChangeListener(checkedListener);
        temperatureSwitch.setOnCheckedChangeListener(checkedListener);
        symptomSwitch.setOnCheckedChangeListener(checkedListener);
        moodSwitch.setOnCheckedChangeListener(checkedListener);
        intercourseSwitch.setOnCheckedChangeListener(checkedListener);

        boolean isMoodEnable = Analytics.getBoolean(SettingPrefs.settingPrefName, "mood", true);
        boolean isSymptomEnable = Analytics.getBoolean(SettingPrefs.settingPrefName, "symptom", true);
        boolean isTemperatureEnable = Analytics.getBoolean(SettingPrefs.settingPrefName, "temperature", true);
        // BMI is read through SettingPrefs rather than by a key like the other four switches.
        boolean isBmiEnable = SettingPrefs.isBmiEnabled();
        boolean isIntercourseEnable = Analytics.getBoolean(SettingPrefs.settingPrefName, "intercourse", true);

        moodSwitch.setChecked(isMoodEnable);
        symptomSwitch.setChecked(isSymptomEnable);
        temperatureSwitch.setChecked(isTemperatureEnable);
        bmiSwitch.setChecked(isBmiEnable);
        intercourseSwitch.setChecked(isIntercourseEnable);

        ((MainActivity) getActivity()).configureToolbar(
                getString(R.string.setting),
                R.drawable.back_icon,
                "",
                new ShowHideSettingsBackListener(this)
        );

        // The AdManager is not kept in a field; the loader is given this fragment and its root
        // view.
        new AdManager(new ShowHideSettingsAdBannerLoader(this, view));
    }
}
