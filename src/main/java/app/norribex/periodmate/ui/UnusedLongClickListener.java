/*
 * Long-click handler that returns false for every press, so no press is consumed; its owner
 * argument is ignored.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class UnusedLongClickListener implements View.OnLongClickListener {

    public UnusedLongClickListener(HomeFragment owner) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
