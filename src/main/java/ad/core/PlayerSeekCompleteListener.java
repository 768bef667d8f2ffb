/*
 * Seek-complete callback that restarts playback on the activity's video view after each seek,
 * whatever the state was before the seek.
 */
package ad.core;

import android.media.MediaPlayer;

import ir.tapsell.sdk.TapsellAdActivity;

public class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final TapsellAdActivity activity;

    public PlayerSeekCompleteListener(TapsellAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        TapsellAdActivity.getVideoView(activity).start();
    }
}
