package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

/**
 * Toolbar info icon: opens the help page named by the screen.
 */
public class OpenLinkClickListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final String pageName;

    public OpenLinkClickListener(MainActivity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View v)
    {
        activity.setToolbarTitle(pageName);
    }
}
