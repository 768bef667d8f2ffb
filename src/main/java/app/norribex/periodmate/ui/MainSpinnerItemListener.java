/*
 * Click listener that saves a temperature by calling MainActivity.saveTemperature with the
 * activity and the SaveCallback given at construction.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class MainSpinnerItemListener implements View.OnClickListener
{
    public final MainActivity activity;
    /**
     * Fixed per listener instance, so each listener always saves through the same callback.
     */
    public final MainActivity.SaveCallback item;

    public MainSpinnerItemListener(MainActivity activity, MainActivity.SaveCallback item)
    {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.temperatureUnitSpinner.getSelectedItemPosition();
        MainActivity.saveTemperature(this.activity, this.item);
    }
}
