/*
 * MediaPlayer error callback that logs the failure as a video event and resets the player if the
 * media server died. It then decides the finished flag, possibly clears the progress-reported flag
 * and closes the ad.
 */
package ad.core;

import android.media.MediaPlayer;

import ad.core.model.type.AdType;
import app.network.callback.EventLogger;
import ir.tapsell.sdk.TapsellAdActivity;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final TapsellAdActivity activity;

    public PlayerErrorListener(TapsellAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        EventLogger.logEvent(activity,"Error occurs in videoView", AdType.TAPSELL_VIDEO);
        // On MEDIA_ERROR_SERVER_DIED the view is reset and back navigation disabled; any Throwable
        // from this is ignored.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            try {
                TapsellAdActivity.getVideoView(activity).reset();
                TapsellAdActivity.setBackEnabled(activity, false);
            } catch (Throwable e) {
            }
        }

        if (!TapsellAdActivity.isBackEnabled(activity)) {
            if(TapsellAdActivity.getVideoView(activity).getDuration() > 0) {
                // With a known duration, finished stays true if it already was or if progress was
                // reported. For example, finished false and reported true gives true. Without a
                // duration, finished is forced false.
                TapsellAdActivity.setFinished(activity, TapsellAdActivity.isFinished(activity) || TapsellAdActivity.isProgressReported(activity));
            }else{
                TapsellAdActivity.setFinished(activity, false);
            }
        }

        if (TapsellAdActivity.shouldResetProgress(activity)) {
            TapsellAdActivity.setProgressReported(activity, false);
        }

        TapsellAdActivity.closeAd(activity);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;

    }

}
