/*
 * Submits the review dialog. It checks the network and that a rating was given, then sends the
 * text and rating on a background thread through SubmitReviewTask, thanks the user and closes the
 * dialog. Ratings of 4 or more also open the app's store listing and mark the app as rated. When
 * either check fails, a short toast explains why and the dialog stays open.
 */
package app.norribex.periodmate.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.norribex.periodmate.R;

import app.period.AppContext;
import app.period.OtherSettings;
import util.text.Strings;
import network.ApiClient;
import views.CustomRating.CustomRating;

import android.content.Context;

public final class ReviewSubmitListener implements View.OnClickListener {
    public final CustomRating ratingBar;
    public final EditText reviewText;
    public final AlertDialog dialog;

    public ReviewSubmitListener(CustomRating customRating, EditText editText, AlertDialog confirmDialog) {
        this.ratingBar = customRating;
        this.reviewText = editText;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        ApiClient reviewer = new ApiClient();
        if (!reviewer.isNetworkAvailable()) {
            Context context = AppContext.context;
            Toast.makeText(context, context.getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
        } else if (ratingBar.getValue() == 0) {
            Context context2 = AppContext.context;
            Toast.makeText(context2, context2.getString(R.string.please_first_rate_us_then_touch_on_save), Toast.LENGTH_SHORT).show();
        } else {
            // The send runs off the UI thread; the toast and store launch below go ahead without
            // waiting for it.
            new Thread(new SubmitReviewTask(ReviewSubmitListener.this, reviewer)).start();
            Context context3 = AppContext.context;
            Toast.makeText(context3, context3.getString(R.string.thanks_for_the_review), Toast.LENGTH_LONG).show();
            // High ratings are sent on to the store app, or to the store's web page when no app
            // takes the store link.
            if (ratingBar.getValue() >= 4) {
                try {
                    AppContext.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Strings.builder("market://details?id=").append(AppContext.context.getPackageName()).toString())));
                    OtherSettings.setRated(true);
                } catch (ActivityNotFoundException unused) {
                    AppContext.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Strings.builder("http://play.google.com/store/apps/details?id=").append(AppContext.context.getPackageName()).toString())));
                    OtherSettings.setRated(true);
                }
            }
            // Reached only on the send path; the two failure branches leave the dialog open so the
            // user can try again.
            dialog.cancel();
        }
    }
}
