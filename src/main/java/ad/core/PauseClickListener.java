/*
 * Click handler that ends the ad. It pauses the video if it is playing and refreshes the ad
 * content when present. It then prepares the activity to close, logs an unsupported-operation
 * message and closes the ad.
 */
package ad.core;

import android.view.View;

import app.logging.DebugLogger;
import app.reporting.ErrorReporter;
import ir.tapsell.sdk.TapsellAdActivity;

public class PauseClickListener implements View.OnClickListener {

    public final TapsellAdActivity activity;

    public PauseClickListener(TapsellAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any Throwable from fetching or pausing the video view is reported and swallowed, so the
        // close sequence below still runs.
        try {
            if (TapsellAdActivity.getVideoView(activity) != null && TapsellAdActivity.getVideoView(activity).isPlaying()) {
                TapsellAdActivity.getVideoView(activity).pause();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        if (TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null) {
            TapsellAdActivity.getAd(activity).descriptor.content.refresh();
        }
        // prepareToClose runs before closeAd, the same order PlayerCompletionListener uses.
        TapsellAdActivity.prepareToClose(activity);
        DebugLogger.logError("Operation not supported in this version");
        TapsellAdActivity.closeAd(activity);


    }
}
