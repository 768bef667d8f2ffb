package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class TemperatureOpenListener implements View.OnClickListener
{
    public final MainActivity activity;

    public TemperatureOpenListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Both dialogs are cancelled before the toolbar title is set to temperature; the add-data
        // dialog only if one was built (Home and Chart open the temperature dialog without it).
        if (this.activity.addDataDialog != null)
            this.activity.addDataDialog.cancel();
        this.activity.dialog.cancel();
        this.activity.setToolbarTitle("temperature");
    }
}
