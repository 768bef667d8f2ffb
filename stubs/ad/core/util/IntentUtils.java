/*
 * Stand-in for the ad SDK's intent helpers (the SDK's class is missing here): an ad's call-to-action
 * URI as an intent, and a last try at opening it from a new task.
 */
package ad.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.logging.DebugLogger;

public class IntentUtils {
    public static Intent parseIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    public static void openFallback(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLogger.logError("Can't open " + intent.getData());
        }
    }
}
