package ad.core;

import ir.tapsell.sdk.TapsellAdActivity;

public class PlaybackEnabler implements Runnable {
    public final PlaybackCompletionChecker owner;

    @Override
    public void run() {
        //enables the user to go back
        TapsellAdActivity.setBackEnabled(owner.activity, true);
    }

    public PlaybackEnabler(PlaybackCompletionChecker owner) {
        this.owner = owner;
    }
}
