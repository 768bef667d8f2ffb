package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddDataTestListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataTestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Each tap passes a new TestFragment to closeFragment, so no fragment instance is reused.
        activity.closeFragment(new TestFragment());
    }
}
