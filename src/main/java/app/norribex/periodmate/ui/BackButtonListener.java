/*
 * Click handler that returns from a long-text screen: it asks the LongTextFragment's host activity
 * for a fragment transaction, replaces fragment_container with that fragment's backFragment, and
 * commits at once.
 */
package app.norribex.periodmate.ui;

import android.app.FragmentTransaction;
import android.view.View;

import app.norribex.periodmate.R;

public class BackButtonListener implements View.OnClickListener {
    public final LongTextFragment longTextFragment;

    public BackButtonListener(LongTextFragment longTextFragment) {
        this.longTextFragment = longTextFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = longTextFragment.getActivity().getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, longTextFragment.backFragment);
        ft.commit();
    }
}
