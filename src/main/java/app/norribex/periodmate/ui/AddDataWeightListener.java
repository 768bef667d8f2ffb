/*
 * Click listener that opens the main activity's weight dialog, passing null as the argument to
 * showWeightDialog on every click.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddDataWeightListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataWeightListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.showWeightDialog(null);
    }
}
