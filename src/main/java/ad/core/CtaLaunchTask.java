/*
 * Runnable that launches an ad's call-to-action intent from the activity. It first may mark
 * playback finished, then builds an intent from the action and URI, and can pin it to a package.
 * It starts the intent as a service, a plain activity or an activity for result. Any failure is
 * logged, and the URI is handed to IntentUtils' fallback opener.
 */
package ad.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.logging.DebugLogger;
import ad.core.util.IntentUtils;
import ad.core.util.LaunchConstants;
import ir.tapsell.sdk.TapsellAdActivity;

public class CtaLaunchTask implements Runnable {

    public final TapsellAdActivity activity;
    public final String action;
    public final String uri;
    public final String packageName;
    public final String useService;
    public final String requestCode;

    @Override
    public void run() {
        // When back navigation is still disabled and the ad's content type is 2, the activity is
        // marked finished before launching. Every link of the ad, descriptor and content chain is
        // null-checked first.
        if (!TapsellAdActivity.isBackEnabled(activity) && TapsellAdActivity.getAd(activity) != null && TapsellAdActivity.getAd(activity).descriptor != null && TapsellAdActivity.getAd(activity).descriptor.content != null
                && TapsellAdActivity.getAd(activity).descriptor.content.type == 2) {
            TapsellAdActivity.setFinished(activity, true);
        }
        try {
            Intent intent = new Intent(action, Uri.parse(uri));
            // The package restriction is applied only when the name is at least
            // LaunchConstants.minPackageLength long. A null or shorter name leaves the intent
            // implicit, so the system picks any matching app.
            if (packageName != null && packageName.length() >= LaunchConstants.minPackageLength) {
                intent.setPackage(packageName);
            }
            // useService is a string: Boolean.parseBoolean is true only for "true" in any case.
            // Null or any other value goes to the activity branch.
            if (Boolean.parseBoolean(useService)) {
                activity.startService(intent);
            } else {
                // On the activity path requestCode is dereferenced, so it must be non-null. The
                // noRequestCode sentinel selects startActivity; any other value must parse as an
                // int, or NumberFormatException lands in the catch below.
                if (requestCode.equals(LaunchConstants.noRequestCode)) {
                    // VIEW intents, matched case-insensitively, get a Bundle with Referer and
                    // Referrer headers under the browser headers extra.
                    if("android.intent.action.VIEW".equalsIgnoreCase(action)){
                        Bundle headers = new Bundle();
                        headers.putString("Referer", "tapsell");
                        headers.putString("Referrer", "tapsell");
                        intent.putExtra("com.android.browser.headers", headers);
                    }
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, Integer.parseInt(requestCode));
                }
            }

        } catch (Exception e) {
            DebugLogger.logError("Can't start cta uri.");
            // Reached on any exception, such as no app handling the intent or a bad request code.
            // The base context and a re-parsed intent are handed to the fallback opener.
            IntentUtils.openFallback(activity.getBaseContext(), IntentUtils.parseIntent(uri));
        }

    }

    public CtaLaunchTask(TapsellAdActivity activity, String action, String uri, String packageName, String useService, String requestCode) {
        this.activity = activity;
        this.action = action;
        this.uri = uri;
        this.packageName = packageName;
        this.useService = useService;
        this.requestCode = requestCode;
    }
}
