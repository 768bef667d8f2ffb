/*
 * Refreshes the home screen's per-day detail boxes when a day is selected: it may first advance a
 * running tutorial, then for each of the symptom, temperature, BMI, mood and intercourse boxes it
 * either hides the box when its setting is off or fills it from the database record for the
 * selected day. Days without data show a placeholder, and the symptom, mood and intercourse
 * containers then get the add-data click listener, which is removed again when data exists. All
 * views and the database are reached through static accessors on HomeFragment, and the settings
 * are read again on each selection.
 */
package app.norribex.periodmate.ui;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.norribex.periodmate.R;
import app.period.PeriodDatabase;
import app.period.SettingPrefs;
import app.periodmate.prefs.Analytics;
import app.widgets.animation.OnSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;

import views.BMILine;
import views.PeriodCircle.PeriodCircle;

public class DayDetailsUpdater implements OnSelectedListener
{
    public final HomeFragment fragment;

    public DayDetailsUpdater(HomeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int pos, Calendar calendar)
    {
        // Advance the tutorial once the segment its current step points at is selected
        if (HomeFragment.isTutorialRunning(this.fragment))
        {
            // Steps 2, 4 and 6 each wait for one segment of the period circle: period, fertile and
            // ovulation in that order. The tutorial moves on only when the active segment matches
            // the current step; on any other step or segment it stays where it is.
            if ((HomeFragment.getTutorial(this.fragment).currentStep == 2
                    && HomeFragment.getPeriodCircle(this.fragment).getActiveSegment() == PeriodCircle.SEGMENT_PERIOD)
                    || (HomeFragment.getTutorial(this.fragment).currentStep == 4
                            && HomeFragment.getPeriodCircle(this.fragment).getActiveSegment() == PeriodCircle.SEGMENT_FERTILE)
                    || (HomeFragment.getTutorial(this.fragment).currentStep == 6
                            && HomeFragment.getPeriodCircle(this.fragment).getActiveSegment() == PeriodCircle.SEGMENT_OVULATION))
            {
                HomeFragment.getTutorial(this.fragment).nextStep();
            }
        }

        // All five flags are read before any box is touched; four come from named keys under
        // SettingPrefs.settingPrefName, while BMI has its own accessor.
        boolean moodEnabled = Analytics.getBoolean(SettingPrefs.settingPrefName, "mood", true);
        boolean symptomEnabled = Analytics.getBoolean(SettingPrefs.settingPrefName, "symptom", true);
        boolean temperatureEnabled = Analytics.getBoolean(SettingPrefs.settingPrefName, "temperature", true);
        boolean bmiEnabled = SettingPrefs.isBmiEnabled();
        boolean intercourseEnabled = Analytics.getBoolean(SettingPrefs.settingPrefName, "intercourse", true);

        if (!symptomEnabled)
        {
            HomeFragment.getSymptomBox(this.fragment).setVisibility(View.GONE);
        }
        else
        {
            // Looked up by the selected day's milliseconds; the code calls size directly, so it
            // needs an empty list, not null, for a day without entries.
            ArrayList<PeriodDatabase.SymptomRecord> symptomList = HomeFragment.getDatabase(this.fragment)
                    .getSymptomsOn(calendar.getTimeInMillis());

            if (symptomList.size() == 0)
            {
                // Old symptom views are removed before the placeholder is added, so moving from a
                // day with data to an empty day leaves only the placeholder.
                HomeFragment.getSymptomContainer(this.fragment).removeAllViews();

                TextView symptomTextView = HomeFragment.createLabel(
                        this.fragment, 0,
                        this.fragment.getResources().getString(R.string.no_data_touch_here_to_add_data),
                        (int) this.fragment.getResources().getDimension(R.dimen.Box_Normal_Padding));

                HomeFragment.getSymptomContainer(this.fragment).addView(symptomTextView);
                // The placeholder makes the whole container open add-data when tapped.
                HomeFragment.getSymptomContainer(this.fragment).setOnClickListener(HomeFragment.getAddDataListener(this.fragment));
            }
            else
            {
                HomeFragment.showSymptoms(this.fragment, symptomList);
                // Cleared so a listener set on an earlier empty day does not carry over to a day
                // that has symptoms.
                HomeFragment.getSymptomContainer(this.fragment).setOnClickListener(null);
            }
        }

        if (temperatureEnabled)
        {
            PeriodDatabase.TemperatureRecord tempRecord = HomeFragment.getDatabase(this.fragment).getTemperatureOn(calendar.getTimeInMillis());

            if (tempRecord != null)
            {
                String unit = null;
                String temperatureStr = "";
                // Unit 1 takes the centigrade label and any other value the fahrenheit label; the
                // number is shown as stored with no conversion, e.g. 36.6 with unit 1 becomes 36.6
                // followed by a space and the centigrade label.
                if (tempRecord.unit == 1)
                {
                    unit = this.fragment.getResources().getString(R.string.centigrade);
                    temperatureStr += Float.toString(tempRecord.temperature);
                }
                else
                {
                    unit = this.fragment.getResources().getString(R.string.fahrenheit);
                    temperatureStr += Float.toString(tempRecord.temperature);
                }

                temperatureStr = temperatureStr + " " + unit;
                HomeFragment.getTemperatureText(this.fragment).setText(temperatureStr);
            }
            else
            {
                // A day without a temperature shows ??? and, unlike the list boxes, gets no
                // add-data listener.
                HomeFragment.getTemperatureText(this.fragment).setText("???");
            }
        }
        else
        {
            HomeFragment.getTemperatureBox(this.fragment).setVisibility(View.GONE);
        }

        if (bmiEnabled)
        {
            PeriodDatabase.BmiRecord bmiRecord = HomeFragment.getDatabase(this.fragment).getBmi(calendar.getTimeInMillis());

            if (bmiRecord != null)
            {
                String weightUnit = "";

                // weightUnit 1 takes the kilogram label and 2 the pound label; any other value
                // leaves the label empty.
                switch (bmiRecord.weightUnit)
                {
                    case 1:
                        weightUnit = this.fragment.getResources().getString(R.string.kilogram);
                        break;
                    case 2:
                        weightUnit = this.fragment.getResources().getString(R.string.pound);
                        break;
                }

                // The weight text shows the stored value in its own unit; only the BMI below works
                // on converted values.
                HomeFragment.getWeightText(this.fragment).setText(bmiRecord.weight + " " + weightUnit);

                float weightInKg = bmiRecord.weight;
                float heightInCm = bmiRecord.height;

                // Pounds are turned into kilograms for the BMI, e.g. 132 × 0.453592 ≈ 59.87.
                if (bmiRecord.weightUnit == 2)
                {
                    weightInKg = weightInKg * 0.453592F;
                }

                // heightUnit 4 is scaled by 2.54 into heightInCm, e.g. 65 becomes 165.1; any other
                // unit is used as stored.
                if (bmiRecord.heightUnit == 4)
                {
                    heightInCm = heightInCm * 2.54F;
                }

                // computeBmi returns an int, so the BMI text is always a whole number.
                int bmi = BMILine.computeBmi(weightInKg, heightInCm);
                HomeFragment.getBmiText(this.fragment).setText(Integer.toString(bmi));
            }
            else
            {
                // A day without a BMI record shows ?? in both the weight and the BMI field, with
                // no add-data listener.
                HomeFragment.getWeightText(this.fragment).setText("??");
                HomeFragment.getBmiText(this.fragment).setText("??");
            }
        }
        else
        {
            HomeFragment.getBmiBox(this.fragment).setVisibility(View.GONE);
        }

        if (!moodEnabled)
        {
            HomeFragment.getMoodBox(this.fragment).setVisibility(View.GONE);
        }
        else
        {
            // Same pattern as the symptom box: an empty list, not null, marks a day without moods.
            ArrayList<PeriodDatabase.MoodRecord> moodList = HomeFragment.getDatabase(this.fragment).getMoodOn(calendar.getTimeInMillis());

            if (moodList.size() == 0)
            {
                // Removing the old views first keeps a previous day's moods from staying next to
                // the placeholder.
                HomeFragment.getMoodContainer(this.fragment).removeAllViews();

                TextView moodTextView = HomeFragment.createLabel(
                        this.fragment, 0,
                        this.fragment.getResources().getString(R.string.no_data_touch_here_to_add_data),
                        (int) this.fragment.getResources().getDimension(R.dimen.Box_Normal_Padding));
                HomeFragment.getMoodContainer(this.fragment).addView(moodTextView);
                HomeFragment.getMoodContainer(this.fragment).setOnClickListener(HomeFragment.getAddDataListener(this.fragment));
            }
            else
            {
                // Here the listener is cleared before the moods are drawn, the reverse order of
                // the symptom branch; both leave the container with no listener.
                HomeFragment.getMoodContainer(this.fragment).setOnClickListener(null);
                HomeFragment.showMoods(this.fragment, moodList);
            }
        }

        String noDataLabel;
        if (!intercourseEnabled)
        {
            HomeFragment.getIntercourseBox(this.fragment).setVisibility(View.GONE);
        }
        else
        {
            PeriodDatabase.Intercourse record = HomeFragment.getDatabase(this.fragment).getIntercourseOn(calendar
                    .getTimeInMillis());

            // Fetched only when the box is enabled, because it is used only in the no-data path
            // below.
            noDataLabel = this.fragment.getResources().getString(R.string.no_data_touch_here_to_add_data);
            Drawable icon;
            // Becomes true only when haveOrgasm is 100, highDriveSex is 101, or protectType is 1
            // or -1; otherwise the placeholder path runs.
            boolean dataExist = false;
            // Gravity is reset to centered on every selection because the no-data path below sets
            // it to 2.
            HomeFragment.getProtectionText(this.fragment).setGravity(Gravity.CENTER);

            if (record != null)
            {
                // Each icon is shown or hidden on every day with a record, so a state left from
                // the previous day is overwritten.
                if (record.haveOrgasm == 100)
                {
                    HomeFragment.getOrgasmIcon(this.fragment).setVisibility(View.VISIBLE);
                    dataExist = true;
                }
                else
                {
                    HomeFragment.getOrgasmIcon(this.fragment).setVisibility(View.GONE);
                }

                if (record.highDriveSex == 101)
                {
                    HomeFragment.getHighDriveIcon(this.fragment).setVisibility(View.VISIBLE);
                    dataExist = true;
                }
                else
                {
                    HomeFragment.getHighDriveIcon(this.fragment).setVisibility(View.GONE);
                }

                // protectType 1 and -1 each set the text and the top icon of the protection view,
                // 0 hides it, and any other value changes nothing here.
                if (record.protectType == 1)
                {
                    dataExist = true;
                    HomeFragment.getProtectionText(this.fragment).setVisibility(View.VISIBLE);
                    HomeFragment.getProtectionText(this.fragment).setText(R.string.protected_intercourse);
                    icon = this.fragment.getResources().getDrawable(R.drawable.lock_icon);
                    HomeFragment.getProtectionText(this.fragment).setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
                            null);
                }
                else if (record.protectType == -1)
                {
                    dataExist = true;
                    HomeFragment.getProtectionText(this.fragment).setVisibility(View.VISIBLE);
                    HomeFragment.getProtectionText(this.fragment).setText(R.string.unprotected_intercourse);
                    icon = this.fragment.getResources().getDrawable(R.drawable.lock_open_icon);
                    HomeFragment.getProtectionText(this.fragment).setCompoundDrawablesWithIntrinsicBounds(null, icon, null,
                            null);
                }
                else if (record.protectType == 0)
                {
                    HomeFragment.getProtectionText(this.fragment).setVisibility(View.GONE);
                }
            }

            // Reached with no record or with a record that sets none of the checked values: both
            // icons are hidden and the protection view becomes the placeholder, with gravity 2 and
            // no drawables, made visible even if protectType 0 hid it above.
            if (!dataExist)
            {
                HomeFragment.getHighDriveIcon(this.fragment).setVisibility(View.GONE);
                HomeFragment.getOrgasmIcon(this.fragment).setVisibility(View.GONE);
                HomeFragment.getProtectionText(this.fragment).setText(noDataLabel);
                HomeFragment.getProtectionText(this.fragment).setGravity(2);
                HomeFragment.getProtectionText(this.fragment).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                HomeFragment.getProtectionText(this.fragment).setVisibility(View.VISIBLE);
                HomeFragment.getIntercourseContainer(this.fragment).setOnClickListener(HomeFragment.getAddDataListener(this.fragment));
            }
            else
            {
                // Cleared so a tap on a day with data does not open add-data through a listener
                // set on an earlier empty day.
                HomeFragment.getIntercourseContainer(this.fragment).setOnClickListener(null);
            }
        }
    }
}
