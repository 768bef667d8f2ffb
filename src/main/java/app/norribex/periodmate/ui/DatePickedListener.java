package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;
import app.period.AppContext;
import app.period.PeriodDatabase;

import java.util.Calendar;

import views.RailDatePicker;

/**
 * When the temperature dialog's day changes, shows the temperature stored for that day, if any.
 */
public class DatePickedListener implements RailDatePicker.DateChangeListener {
    public final MainActivity activity;

    public DatePickedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(Calendar date) {
        PeriodDatabase.TemperatureRecord record = new PeriodDatabase(AppContext.context)
                .getTemperatureOn(date.getTimeInMillis());

        activity.temperatureInput.setText("");
        if (record != null) {
            activity.temperatureInput.setText(Float.toString(record.temperature));
            // Unit 1 is centigrade (position 0), 2 fahrenheit (position 1), as saveTemperature stores them.
            activity.temperatureUnitSpinner.setSelection(record.unit == 1 ? 0 : 1);
        }
    }
}
