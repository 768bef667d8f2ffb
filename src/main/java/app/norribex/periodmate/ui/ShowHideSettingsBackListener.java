/*
 * Back button of the show/hide settings screen: each click puts a new SettingsFragment into
 * fragment_container in place of the current page, using the activity of the fragment given at
 * construction.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class ShowHideSettingsBackListener implements View.OnClickListener {
    public final ShowHideSettingsFragment fragment;

    public ShowHideSettingsBackListener(ShowHideSettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time, so the fragment must still be attached or this
        // throws.
        FragmentTransaction transaction = fragment.getActivity().getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, new SettingsFragment());
        transaction.commit();
    }
}
