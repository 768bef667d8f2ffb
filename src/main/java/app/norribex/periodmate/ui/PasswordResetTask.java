/*
 * Performs the password reminder request off the UI thread and hands its outcome to
 * PasswordResetResultTask. Without a network the result is 0 at once. Otherwise it fetches a
 * server time token, reads the stored password and email, encrypts the email and the token with
 * AesCipher, and calls the reset endpoint. Only a response equal to DONE, once quotes are removed,
 * sets the result to 1.
 */
package app.norribex.periodmate.ui;

import app.period.AesCipher;
import app.period.AppContext;
import app.period.PeriodDatabase;
import network.ApiClient;

public class PasswordResetTask implements Runnable {
    public final ThreadStartClickListener owner;

    @Override
    public void run() {

        ApiClient client = new ApiClient();

        ApiClient.Holder holder = client.new Holder();

        if (!client.isNetworkAvailable()) {
            holder.value = 0;
        } else {

            String token = client.fetchUrl("https://api.service.example/api/webtools/GetServerTime");

            PeriodDatabase periodDatabase = new PeriodDatabase(AppContext.context);

            String response = "";
            String userPassword = periodDatabase.getPassword();
            String email = AesCipher.encrypt(periodDatabase.getEmail());

            // An exception thrown here is printed and leaves the response empty, which maps to 0
            // below.
            try {
                String url = "https://api.service.example/api/webtools/ForgetPassword?password=" + userPassword + "&email=" + email + "&token=" + AesCipher.encrypt(token);
                response = client.fetchUrl(url);


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (response.replace("\"", "").equals("DONE")) {
                ApiClient.Holder.setValue(holder, 1);

            } else {
                ApiClient.Holder.setValue(holder, 0);
            }
        }
        // The result is posted to the UI thread because the follow-up shows toasts and dismisses a
        // dialog.
        AppContext.activity.runOnUiThread(new PasswordResetResultTask(this, holder));

    }

    public PasswordResetTask(ThreadStartClickListener f) {
        owner = f;
    }
}
