/*
 * Runnable that acts only when the ad is ready and the video view exists but is not playing. It
 * then clears the video-completed flag, queues a BackEnabler on the UI handler and refreshes the
 * ad content.
 */
package ad.core;

import ir.tapsell.sdk.TapsellAdActivity;

public class PlaybackCompletionChecker implements Runnable {
    public final TapsellAdActivity activity;

    @Override
    public void run() {
        //once the ad is ready and the video is not playing, going back is allowed
        if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).isReady() && TapsellAdActivity.getVideoView(activity) != null
                && !TapsellAdActivity.getVideoView(activity).isPlaying()) {
            // The completed flag is set to false here, not true.
            TapsellAdActivity.setVideoCompleted(activity, false);
            // BackEnabler receives this checker rather than the activity, and is queued on the UI
            // handler instead of run inline.
            TapsellAdActivity.getUiHandler(activity).post(new BackEnabler(this));
            if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null) {
                TapsellAdActivity.getAd(activity).descriptor.content.refresh();
            }
        }
    }

    public PlaybackCompletionChecker(TapsellAdActivity activity) {
        this.activity = activity;
    }
}
