/*
 * Click handler that toggles the activity's video view between playing and paused, and does
 * nothing when there is no video view.
 */
package ad.core;

import android.view.View;

import ir.tapsell.sdk.TapsellAdActivity;

public class PlayPauseClickListener implements View.OnClickListener {

    public final TapsellAdActivity activity;

    @Override
    public void onClick(View view) {
        if (TapsellAdActivity.getVideoView(activity) != null) {
            // The toggle direction comes from the view's isPlaybackRunning rather than
            // MediaPlayer-style isPlaying.
            if (TapsellAdActivity.getVideoView(activity).isPlaybackRunning()) {
                TapsellAdActivity.getVideoView(activity).pausePlayback();

            } else {
                TapsellAdActivity.getVideoView(activity).startPlayback();
            }
        }
    }

    public PlayPauseClickListener(TapsellAdActivity activity) {
        this.activity = activity;
    }
}
