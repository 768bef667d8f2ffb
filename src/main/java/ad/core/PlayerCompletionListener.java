/*
 * MediaPlayer completion callback that records the end-of-video state in the activity and then
 * closes the ad.
 */
package ad.core;

import android.media.MediaPlayer;

import app.logging.DebugLogger;
import ir.tapsell.sdk.TapsellAdActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TapsellAdActivity activity;

    public PlayerCompletionListener(TapsellAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With a non-positive duration, the completed, finished and reached-end flags are left
        // untouched. Stop position and percent are still written.
        if(TapsellAdActivity.getVideoView(activity).getDuration() > 0) {
            TapsellAdActivity.setVideoCompleted(activity, true);
        }
        // Stop position becomes the stored duration in seconds, and played percent is forced to
        // 100 regardless of how far playback got.
        TapsellAdActivity.setStopPosition(activity, TapsellAdActivity.getVideoDuration(activity));
        TapsellAdActivity.setPlayedPercent(activity, 100);
        // Finished is set here only when progress was never reported and back navigation is still
        // disabled.
        if (!TapsellAdActivity.isProgressReported(activity) && !TapsellAdActivity.isBackEnabled(activity)) {
            if(TapsellAdActivity.getVideoView(activity).getDuration() > 0) {
                TapsellAdActivity.setFinished(activity, true);
            }
        }
        if(TapsellAdActivity.getVideoView(activity).getDuration() > 0) {
            TapsellAdActivity.setReachedEnd(activity, true);
        }

        // Clearing the reported flag lets ProgressUpdater record stop position and percent again
        // on its next tick.
        if (TapsellAdActivity.shouldResetProgress(activity)) {
            TapsellAdActivity.setProgressReported(activity, false);
        }

        TapsellAdActivity.prepareToClose(activity);
        DebugLogger.logError("Operation not supported in this version");
        TapsellAdActivity.closeAd(activity);
    }

}
