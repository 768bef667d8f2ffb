/*
 * MediaPlayer info callback that forwards rendering-start and buffering-end as onPlaybackResumed,
 * and buffering-start as onBufferingStarted, to the given PlayerCallback.
 */
package ad.core;

import android.media.MediaPlayer;

import ad.core.playback.PlayerCallback;
import ir.tapsell.sdk.TapsellAdActivity;

public class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final PlayerCallback playerCallback;

    public PlayerInfoListener(TapsellAdActivity activity, PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            //video started
            playerCallback.onPlaybackResumed();
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            //video buffering starts
            playerCallback.onBufferingStarted();
        }
        if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            //video buffering stops
            playerCallback.onPlaybackResumed();
        }
        // All other info codes are ignored, and false reports the event as not handled.
        return false;
    }
}
