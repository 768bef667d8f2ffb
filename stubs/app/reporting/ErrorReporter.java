/*
 * Stand-in for the ad SDK's error reporter (the SDK's class is missing here): sends a caught
 * throwable to the SDK's error log (api.adsdk.example) through app/network's ErrorLogService.
 */
package app.reporting;

import app.model.request.ErrorLogRequest;
import app.network.SdkApiClient;
import app.network.ErrorLogService;
import app.network.callback.SdkErrorCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorReporter {
    public static void report(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        SdkApiClient.create(ErrorLogService.class).reportError(new ErrorLogRequest("exception", trace.toString())).enqueue(new SdkErrorCallback());
    }
}
