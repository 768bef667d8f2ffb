package app.norribex.periodmate.ui;

import app.norribex.periodmate.MainActivity;
import app.period.AppContext;
import app.periodmate.prefs.DialogCallback;

/**
 * Answer to the sixth-run prompt: yes opens the video tutorial list, no does nothing.
 */
public class OpenVideoListCallback implements DialogCallback {

    /**
     * The activity argument is not kept.
     */
    public OpenVideoListCallback(MainActivity activity) {
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        AppContext.openFragment(new VideoListFragment());
    }
}
