/*
 * Click listener that passes a newly built MoodFragment to the main activity's closeFragment on
 * every click.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddDataMoodListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataMoodListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A new instance is created for each click; none is kept or reused.
        this.activity.closeFragment(new MoodFragment());
    }
}
