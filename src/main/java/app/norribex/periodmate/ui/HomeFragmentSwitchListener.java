/*
 * Opens Settings from Home by replacing the content of fragment_container with a new
 * SettingsFragment. A fresh instance is made on each click, and the transaction is not added to
 * the back stack.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class HomeFragmentSwitchListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public HomeFragmentSwitchListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.getActivity().getFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fragment_container, new SettingsFragment());
        ft.commit();
    }
}
