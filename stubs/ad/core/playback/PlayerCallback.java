/*
 * Stand-in for the ad SDK's player state callback (the SDK's type is missing here).
 */
package ad.core.playback;

public interface PlayerCallback {
    void onPlaybackResumed();

    void onBufferingStarted();
}
