/*
 * Saves the intercourse entry through IntercourseFragment.saveIntercourse on each checked change,
 * whatever button changed and whichever state it took.
 */
package app.norribex.periodmate.ui;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final IntercourseFragment host;

    public CheckChangeListener(IntercourseFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        IntercourseFragment.saveIntercourse(host);
    }
}
