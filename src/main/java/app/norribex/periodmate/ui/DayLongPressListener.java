/*
 * Long-click listener that passes the pressed view's id to HomeFragment.handleLongPress.
 */
package app.norribex.periodmate.ui;

import android.view.View;

public class DayLongPressListener implements View.OnLongClickListener
{
    public final HomeFragment fragment;

    public DayLongPressListener(HomeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v)
    {
        HomeFragment.handleLongPress(this.fragment, v.getId());
        // Returning false reports the long click as not consumed, so Android may still handle it
        // further.
        return false;
    }

}
