/*
 * Click handler that reads the activity's previousFragment when clicked, not when built, and shows
 * it through a single fragment transaction.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.MainActivity;
import app.norribex.periodmate.R;

/**
 * Toolbar back icon: puts the activity's previousFragment back into fragment_container.
 */
public class MainNavClickListener implements View.OnClickListener
{
    public final MainActivity activity;

    public MainNavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, activity.previousFragment);
        // There is no addToBackStack call, so the system back key does not undo this swap.
        transaction.commit();
    }
}
