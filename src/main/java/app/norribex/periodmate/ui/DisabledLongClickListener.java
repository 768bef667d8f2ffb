/*
 * Long-click handler that ignores its owner and returns false, leaving the long press unconsumed.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class DisabledLongClickListener implements View.OnLongClickListener {

    public DisabledLongClickListener(HomeFragment owner) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
