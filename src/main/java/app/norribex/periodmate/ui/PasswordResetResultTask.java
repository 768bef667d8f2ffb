/*
 * Runs on the UI thread with the outcome of PasswordResetTask and reports it in a long toast shown
 * on the login activity, which it reaches through the owner chain. A value of 1 shows the
 * sent-to-email message and dismisses the dialog; any other value shows a generic try-again
 * message and leaves the dialog open.
 */
package app.norribex.periodmate.ui;

import android.widget.Toast;

import app.norribex.periodmate.R;
import network.ApiClient;

public class PasswordResetResultTask implements Runnable {
    public final PasswordResetTask owner;
    public final ApiClient.Holder result;

    @Override
    public void run() {
        //this code will be executed on the main thread
        if (result.value == 1) {
            Toast.makeText(owner.owner.owner.login, owner.owner.owner.login.getString(R.string.password_has_sent_to_your_email), Toast.LENGTH_LONG).show();
            owner.owner.dialog.dismiss();
        } else {
            Toast.makeText(owner.owner.owner.login, owner.owner.owner.login.getString(R.string.something_is_wrong_please_try_again_later), Toast.LENGTH_LONG).show();
        }
    }

    public PasswordResetResultTask(PasswordResetTask f, ApiClient.Holder p) {
        owner = f;
        result = p;
    }
}
