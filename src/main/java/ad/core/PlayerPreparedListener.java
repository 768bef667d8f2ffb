/*
 * Prepared callback that stores the video duration, starts playback and enables the view's
 * controls.
 */
package ad.core;

import android.media.MediaPlayer;

import ir.tapsell.sdk.TapsellAdActivity;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final TapsellAdActivity activity;

    public PlayerPreparedListener(TapsellAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Stored in whole seconds by integer division: 15500 ms becomes 15.
        TapsellAdActivity.setVideoDuration(activity, TapsellAdActivity.getVideoView(activity).getDuration() / 1000);
        TapsellAdActivity.getVideoView(activity).start();
        TapsellAdActivity.getVideoView(activity).enableControls();
        // Clearing the listener stops this setup from repeating on a later prepare unless the
        // listener is set again.
        TapsellAdActivity.getVideoView(activity).setOnPreparedListener(null);

    }
}
