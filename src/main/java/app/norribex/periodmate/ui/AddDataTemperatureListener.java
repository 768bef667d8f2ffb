/*
 * Click listener that opens the main activity's temperature dialog, passing null as the argument
 * to showTemperatureDialog on every click.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddDataTemperatureListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataTemperatureListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showTemperatureDialog(null);
    }
}
