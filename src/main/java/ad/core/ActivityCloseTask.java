/*
 * A posted task that finishes an ad activity, but first clears its success flag in one case.
 */
package ad.core;

import ir.tapsell.sdk.TapsellAdActivity;

public class ActivityCloseTask implements Runnable {

  public final TapsellAdActivity activity;

  public ActivityCloseTask(TapsellAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Success is cleared only for an unfinished activity whose ad content has type 2. Any null
    // link in the chain skips straight to finishing.
    if (!TapsellAdActivity.isFinished(activity) && TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null
      && TapsellAdActivity.getAd(activity).descriptor.content.type == 2) {
      TapsellAdActivity.setSucceeded(activity, false);
    }
    TapsellAdActivity.finishAd(activity);
  }
}
