package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

/**
 * The back icon of the reminder form: returns to the reminder list without saving.
 */
public class ReplaceFragmentClickListener implements View.OnClickListener {
    public final ReminderSettingFragment form;

    public ReplaceFragmentClickListener(ReminderSettingFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = form.getActivity().getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new ReminderFragment());
        transaction.commit();
    }
}
