/*
 * On click, passes the localized "information" string and the text view's label to
 * Analytics.showInformation.
 */
package app.widgets;

import android.view.View;

import app.norribex.periodmate.R;
import app.periodmate.prefs.Analytics;

import views.TextViewI;

public class InfoClickListener implements View.OnClickListener {

    public final TextViewI infoView;

    public InfoClickListener(TextViewI view) {
        this.infoView = view;
    }

    @Override
    public void onClick(View v) {
        // A null or empty label leaves nothing to show, so the click does nothing.
        if (infoView.label != null && !infoView.label.equals("")) {
            Analytics.showInformation(infoView.getContext().getString(R.string.information), infoView.label);
        }

    }
}
