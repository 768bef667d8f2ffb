/*
 * Returns from Settings to Home by replacing whatever fills fragment_container with a new
 * HomeFragment through the activity's fragment manager. The transaction is not added to the back
 * stack, so Back does not reverse it.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class FragmentSwitchClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FragmentSwitchClickListener(SettingsFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.getActivity().getFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragment_container, new HomeFragment());
        ft.commit();
    }
}
