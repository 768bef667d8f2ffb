/*
 * On each long press, stores the selected box's id in the HomeFragment and returns false, leaving
 * the press unconsumed.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class MoodContainerLongClickListener implements View.OnLongClickListener {
    public final HomeFragment owner;

    public MoodContainerLongClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        HomeFragment.setSelectedBoxId(owner, HomeFragment.getSelectedBox(owner).getId());

        return false;
    }
}
