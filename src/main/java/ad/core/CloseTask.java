/*
 * Runnable that logs an "onClosed" error-level debug message and then asks the activity to close
 * its ad.
 */
package ad.core;

import app.logging.DebugLogger;
import ir.tapsell.sdk.TapsellAdActivity;

public class CloseTask implements Runnable {
    public final TapsellAdActivity activity;

    @Override
    public void run() {
        DebugLogger.logError("onClosed");
        TapsellAdActivity.closeAd(activity);
    }

    public CloseTask(TapsellAdActivity activity) {
        this.activity = activity;
    }
}
