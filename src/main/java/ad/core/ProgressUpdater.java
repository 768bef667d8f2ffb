/*
 * Self-rescheduling Runnable that ticks every 400 ms until the activity is finished. While the
 * video plays it syncs the progress bar and fires timed vibration patterns. It also refreshes the
 * ad content and records the first stop position and played percent. Fired vibration events are
 * removed from the list, so each fires once. The progress-reported flag it sets is read by the
 * completion and error listeners, which may clear it through shouldResetProgress.
 */
package ad.core;

import android.annotation.SuppressLint;
import android.view.View;

import ad.core.model.media.vibration.VibrationEvent;
import ir.tapsell.sdk.TapsellAdActivity;

import java.util.Iterator;
import java.util.List;

public class ProgressUpdater implements Runnable {
    public final TapsellAdActivity activity;
    /**
     * Raw list expected to hold VibrationEvent items, and it must support Iterator.remove because
     * fired events are taken out of it.
     */
    public final List vibrationEvents;

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        // Nothing updates while paused or when duration is 0, which also keeps the divisions below
        // from dividing by zero. Rescheduling still happens.
        if (TapsellAdActivity.getVideoView(activity).isPlaying() && TapsellAdActivity.getVideoView(activity).getDuration() != 0) {
            if (TapsellAdActivity.getVideoView(activity).getCurrentPosition() < TapsellAdActivity.getVideoView(activity).getDuration()) {
                // The long cast keeps position times max from overflowing int. For example,
                // position 3,000,000 ms times max 1000 exceeds int range. Position 30000, max 100
                // and duration 60000 give 50.
                final int newProgress = (int) ((long) TapsellAdActivity.getVideoView(activity).getCurrentPosition()
                        * TapsellAdActivity.getProgressBar(activity).getMax()
                        / TapsellAdActivity.getVideoView(activity).getDuration());
                TapsellAdActivity.getProgressBar(activity).setProgress(newProgress);
                // Whole-percent elapsed time in int: 30000 * 100 / 60000 = 50.
                final int percentagePlayed = ((TapsellAdActivity.getVideoView(activity).getCurrentPosition() * 100) /
                        TapsellAdActivity.getVideoView(activity).getDuration());
                // Converts back to seconds at whole-percent granularity: 60000 * 50 / 100000 = 30,
                // the unit compared with event.position.
                final int playedSeconds = ((TapsellAdActivity.getVideoView(activity).getDuration() * percentagePlayed) / 100000);
                if (TapsellAdActivity.getVibrator(activity) != null) {
                    Iterator<VibrationEvent> events = vibrationEvents.iterator();
                    while (events.hasNext()) {
                        VibrationEvent event = events.next();
                        // An event fires once its second is reached. An event with a null pattern
                        // is kept and rechecked on every tick.
                        if (playedSeconds >= event.position) {
                            if (event.pattern != null) {
                                long[] vibrationPattern = new long[event.pattern.size()];
                                for (int i = 0; i < event.pattern.size(); i++) {
                                    // Null entries in the pattern become 0 ms.
                                    if (event.pattern.get(i) != null) {
                                        vibrationPattern[i] = event.pattern.get(i);
                                    } else {
                                        vibrationPattern[i] = 0;
                                    }
                                }
                                // Repeat index -1 plays the pattern once.
                                TapsellAdActivity.getVibrator(activity).vibrate(vibrationPattern, -1);
                                // Removing through the iterator avoids
                                // ConcurrentModificationException and keeps the event from firing
                                // again.
                                events.remove();
                            }
                        }
                    }
                }
                if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null) {
                    TapsellAdActivity.getAd(activity).descriptor.content.refresh();
                }
                // The first tick with an ad descriptor, after each reset of the reported flag,
                // stores stop position in seconds and the percent, then sets the flag.
                if (!TapsellAdActivity.isProgressReported(activity)) {
                    if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null) {
                        TapsellAdActivity.setStopPosition(activity, TapsellAdActivity.getVideoView(activity).getCurrentPosition() / 1000);
                        TapsellAdActivity.setPlayedPercent(activity, percentagePlayed);
                        TapsellAdActivity.setProgressReported(activity, true);
                        // The content's controls are shown only when the controls view is not
                        // already visible.
                        if (TapsellAdActivity.getControlsView(activity).getVisibility() != View.VISIBLE && TapsellAdActivity.getAd(activity).descriptor.content != null) {
                            TapsellAdActivity.getAd(activity).descriptor.content.showControls();
                        }
                    }
                }
            }
        }
        // The loop stops posting itself once finished; otherwise it keeps ticking even while
        // paused.
        if (!TapsellAdActivity.isFinished(activity)) {
            TapsellAdActivity.getProgressHandler(activity).postDelayed(this, 400);
        }
    }

    public ProgressUpdater(TapsellAdActivity activity, List vibrationEvents) {
        this.activity = activity;
        this.vibrationEvents = vibrationEvents;
    }
}
