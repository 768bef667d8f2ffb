/*
 * Opens a chooser for sending a feedback email with a preset subject and an empty body when its
 * view is tapped.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class FeedbackEmailListener implements View.OnClickListener{

    public final SettingsFragment settingsFragment;

    public FeedbackEmailListener(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "An opinion");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        settingsFragment.startActivity(Intent.createChooser(intent, "Send email..."));
    }
}
