package app.norribex.periodmate.ui;

import android.view.View;

import app.period.OtherSettings;
import app.periodmate.prefs.Analytics;
import c.b.a.l_2;

/**
 * The user declines: logs likeToRate as false, so the prompt is not offered again, and closes the
 * dialog. No store page is opened here.
 */
public final class LikeRateClickListener implements View.OnClickListener{
    public final l_2 dialog;

    public LikeRateClickListener(l_2 confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        Analytics.putBoolean(OtherSettings.otherPrefName,"likeToRate",false);
        dialog.cancel();
    }
}
