package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;
import app.period.AppContext;
import app.period.PeriodDatabase;

import java.util.Calendar;

import views.RailDatePicker;

/**
 * When the rail date picker moves, loads the BMI record stored for that date and fills the
 * activity's height, weight and unit controls from it, then recomputes the BMI.
 */
public class MainDateSelectionListener implements RailDatePicker.DateChangeListener {
    public final MainActivity activity;

    public MainDateSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(Calendar date) {
        PeriodDatabase database = new PeriodDatabase(AppContext.context);
        PeriodDatabase.BmiRecord bmi = database.getBmi(date.getTimeInMillis());

        // Fields are cleared first, so a date without a record shows empty inputs instead of the
        // previous date's values.
        activity.heightInput.setText("");
        activity.weightInput.setText("");
        activity.bmiText.setText("");

        if (bmi != null)
        {
            float weight = bmi.weight;
            float height = bmi.height;
            activity.heightInput.setText(Float.toString(height));
            activity.weightInput.setText(Float.toString(weight));
            // A stored height unit of 3 selects spinner position 0 and any other value selects
            // position 1; the weight unit works the same way with 1.
            int heightUnit = bmi.heightUnit == 3 ? 0 : 1;
            int weightUnit = bmi.weightUnit == 1 ? 0 : 1;
            activity.heightUnitSpinner.setSelection(heightUnit);
            activity.weightUnitSpinner.setSelection(weightUnit);
            MainActivity.updateBmi(activity);
        }
    }
}
