/*
 * Click listener that sets the main activity's toolbar title using the key breast_cancer; the cast
 * requires the fragment to be attached to a MainActivity.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class BreastCancerOpenListener implements View.OnClickListener
{
    public final ReminderFragment fragment;

    public BreastCancerOpenListener(ReminderFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ((MainActivity) this.fragment.getActivity()).setToolbarTitle("breast_cancer");
    }

}
