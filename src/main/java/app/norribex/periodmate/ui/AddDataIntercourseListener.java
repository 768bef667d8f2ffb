package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

/**
 * Intercourse tile of the add-data dialog: opens a new IntercourseFragment.
 */
public class AddDataIntercourseListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataIntercourseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.closeFragment(new IntercourseFragment());
    }
}
