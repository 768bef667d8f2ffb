/*
 * Stand-in for the ad SDK's event logger (the SDK's class is missing here): sends an event of an
 * ad's view to the SDK's log (api.adsdk.example) through ErrorLogService.
 */
package app.network.callback;

import android.content.Context;

import ad.core.model.type.AdType;
import app.model.request.ErrorLogRequest;
import app.network.SdkApiClient;
import app.network.ErrorLogService;

public class EventLogger {
    public static void logEvent(Context context, String message, AdType type) {
        SdkApiClient.create(ErrorLogService.class).reportError(new ErrorLogRequest(type.name(), message)).enqueue(new SdkLogCallback());
    }
}
