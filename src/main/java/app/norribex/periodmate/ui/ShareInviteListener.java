/*
 * Shares an invitation as plain text through the system chooser, with a subject and the invite
 * message followed by a space and a store link. It then logs the suggest-to-a-friend analytics
 * event.
 */
package app.norribex.periodmate.ui;

import android.content.Intent;
import android.view.View;

import app.norribex.periodmate.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;
import app.periodmate.prefs.Analytics;

public class ShareInviteListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public ShareInviteListener(SettingsFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.do_you_know_period_mate));
        intent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.invite_message) + " " + "https://play.google.com/store/apps/details?id=app.norribex.periodmate&hl=en");
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.choice_one)));

        // The event is logged with a value of 1 as soon as the chooser is started, whether or not
        // a target is picked.
        Analytics.logEvent(AnalyticsEventV2.SuggestToAFriend, AnalyticsEvent.SuggestToAFriend, 1L);
    }
}
