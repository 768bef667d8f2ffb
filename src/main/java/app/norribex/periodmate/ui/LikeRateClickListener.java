package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.view.View;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;

/**
 * The user declines: logs likeToRate as false, so the prompt is not offered again, and closes the
 * dialog. No store page is opened here.
 */
public final class LikeRateClickListener implements View.OnClickListener{
    public final AlertDialog dialog;

    public LikeRateClickListener(AlertDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.putBoolean(OtherSettings.otherPrefName,"likeToRate",false);
        dialog.cancel();
    }
}
