/*
 * On a long press, records the id of the fragment's currently selected view as its selected id.
 * Returning false leaves the long click unconsumed, so other long-click handling can still run.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final HomeFragment fragment;

    public ItemLongClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
    @Override
    public boolean onLongClick(View v) {
        HomeFragment.setSelectedId(fragment,HomeFragment.getSelectedView(fragment).getId());
        return false;
    }
}
