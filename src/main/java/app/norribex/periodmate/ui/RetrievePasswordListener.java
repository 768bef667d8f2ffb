/*
 * On a tap, opens a dialog telling the user the password will be sent to the email saved in the
 * reminder store. The Send button is handed to ThreadStartClickListener and Cancel to
 * RetrievePasswordCancelListener, and each receives the dialog.
 */
package app.norribex.periodmate.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import android.app.AlertDialog;

import app.norribex.periodmate.Login;
import app.norribex.periodmate.R;
import app.period.AppContext;

public class RetrievePasswordListener implements View.OnClickListener {
    public final Login login;

    public RetrievePasswordListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        double deviceWidthPixel = (double) this.login.getResources().getDisplayMetrics().widthPixels;
        AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.activity);
        // Back presses and outside touches do not dismiss this dialog.
        builder.setCancelable(false);
        View dialogView = this.login.getLayoutInflater().inflate(R.layout.dialog_retrieve_password, null);
        // The minimum width is 90% of the screen; for example, a 720 px screen gives 648 px.
        int screenX = (int) (deviceWidthPixel * 0.9);
        dialogView.setMinimumWidth(screenX);
        builder.setView(dialogView);
        AlertDialog pinSaveDialog = builder.create();
        pinSaveDialog.show();
        TextView attentionTextView = (TextView) dialogView.findViewById(R.id.attentionTextView);
        Button btnSend = (Button) dialogView.findViewById(R.id.btnSend);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
        // The #EMAIL# placeholder in the string resource is replaced by the stored address;
        // replace changes every occurrence.
        String attentionMessageText = this.login.getResources().getString(R.string.attention_the_password_will_be_sent_to_).replace("#EMAIL#", this.login.reminderStore.getEmail());
        attentionTextView.setText(attentionMessageText);
        btnSend.setOnClickListener(new ThreadStartClickListener(this, pinSaveDialog));
        btnCancel.setOnClickListener(new RetrievePasswordCancelListener(this, pinSaveDialog));
    }
}
