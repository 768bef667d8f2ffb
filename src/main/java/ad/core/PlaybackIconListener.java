/*
 * Playback listener that swaps the play/pause button image to match the player state. After each
 * swap it refreshes the ad content when the ad, descriptor and content all exist.
 */
package ad.core;

import ad.core.playback.PlaybackControls;
import ad.core.util.IconResources;
import ir.tapsell.sdk.TapsellAdActivity;

public class PlaybackIconListener implements PlaybackControls.PlaybackListener {

    public final TapsellAdActivity activity;

    @Override
    public void showPlayIcon() {
        // The play/pause button is used without a null check, so it must exist whenever the player
        // reports a state change.
        TapsellAdActivity.getPlayPauseButton(activity).setImageDrawable(IconResources.playIcon);
        if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null) {
            TapsellAdActivity.getAd(activity).descriptor.content.refresh();
        }
    }

    @Override
    public void showPauseIcon() {
        // Same as showPlayIcon but with the pause drawable.
        TapsellAdActivity.getPlayPauseButton(activity).setImageDrawable(IconResources.pauseIcon);
        if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null) {
            TapsellAdActivity.getAd(activity).descriptor.content.refresh();
        }
    }

    public PlaybackIconListener(TapsellAdActivity activity) {
        this.activity = activity;
    }
}
