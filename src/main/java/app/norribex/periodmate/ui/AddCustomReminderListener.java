/*
 * On click, sets the main activity's selectedTab to 12 and selectedUnit to 0, then asks the
 * reminder fragment to open its edit screen.
 */
package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

public class AddCustomReminderListener implements View.OnClickListener
{
    public final ReminderFragment fragment;

    public AddCustomReminderListener(ReminderFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ((MainActivity) fragment.getActivity()).selectedTab = 12;
        ((MainActivity) fragment.getActivity()).selectedUnit = 0;
        // Called only after both fields are set, so the values are in place before the edit
        // fragment opens; the casts require the fragment to be attached to a MainActivity.
        fragment.openEditFragment();
    }

}
