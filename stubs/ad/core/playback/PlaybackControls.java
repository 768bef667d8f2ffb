/*
 * Stand-in for the ad SDK's video player view (the SDK's class is missing here): the framework's
 * VideoView with a play/pause control that is enabled once the video is prepared, telling its
 * listener which icon the control shows.
 */
package ad.core.playback;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

public class PlaybackControls extends VideoView {
    public interface PlaybackListener {
        void showPlayIcon();

        void showPauseIcon();
    }

    public PlaybackListener playbackListener;
    public View control;

    public PlaybackControls(Context context, View control) {
        super(context);
        this.control = control;
        control.setEnabled(false);
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public boolean isPlaybackRunning() {
        return isPlaying();
    }

    public void startPlayback() {
        start();
        playbackListener.showPauseIcon();
    }

    public void pausePlayback() {
        pause();
        playbackListener.showPlayIcon();
    }

    public void enableControls() {
        control.setEnabled(true);
        playbackListener.showPauseIcon();
    }

    public void reset() {
        stopPlayback();
    }
}
