/*
 * When run, turns on back navigation in the ad activity that the owning PlaybackCompletionChecker
 * holds.
 */
package ad.core;

import ir.tapsell.sdk.TapsellAdActivity;

public class BackEnabler implements Runnable {
    /**
     * Only its activity field is read, and only when run.
     */
    public final PlaybackCompletionChecker owner;

    @Override
    public void run() {
        //enables the user to go back
        TapsellAdActivity.setBackEnabled(owner.activity, true);
    }

    public BackEnabler(PlaybackCompletionChecker owner) {
        this.owner = owner;
    }
}
