package app.norribex.periodmate.ui;

import android.view.View;

import app.norribex.periodmate.MainActivity;

/**
 * Note tile of the add-data dialog: opens a new NoteFragment.
 */
public class AddDataNoteListener implements View.OnClickListener
{
    public final MainActivity activity;

    public AddDataNoteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.closeFragment(new NoteFragment());
    }
}
