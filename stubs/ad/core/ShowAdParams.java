/*
 * Stand-in for the ad SDK's show request of an ad whose data must be fetched again (the SDK's
 * class is missing here): the show task, its wait dialog and the show options.
 */
package ad.core;

import android.app.ProgressDialog;

public class ShowAdParams {
    public final AdShowTask showTask;
    public final ProgressDialog dialog;
    public final AdConfig config;

    public ShowAdParams(AdShowTask showTask, ProgressDialog dialog, AdConfig config) {
        this.showTask = showTask;
        this.dialog = dialog;
        this.config = config;
    }
}
