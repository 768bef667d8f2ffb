/*
 * WebChromeClient that logs WebView console and JavaScript dialog events for the activity, then
 * returns whatever the default WebChromeClient handling returns. Console messages, alerts and
 * timeouts also go to EventLogger tagged TAPSELL_BANNER. Before-unload, confirm and prompt go only
 * to Logcat under the tag "WCC".
 */
package ad.core;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import ad.core.model.type.AdType;
import app.network.callback.EventLogger;
import ir.tapsell.sdk.TapsellAdActivity;

public class WebConsoleClient extends WebChromeClient {

    public final TapsellAdActivity activity;

    public WebConsoleClient(TapsellAdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Every console message, whatever its level, is logged with an "Error" prefix.
        EventLogger.logEvent(activity,"Error Console message:" + consoleMessage.message(), AdType.TAPSELL_BANNER);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.e("WCC", "Error js alert:" + message);
        EventLogger.logEvent(activity,"Error js alert:" + message, AdType.TAPSELL_BANNER);
        // The super call leaves the alert and its result to the default handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
        // This and the confirm and prompt handlers only log; the super call decides how the
        // JsResult is resolved.
        Log.e("WCC", "Error js before unload:" + message);
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Log.e("WCC", "Error js confirm:" + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.e("WCC", "Error js prompt:" + message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        // Logged both to Logcat and to EventLogger before the default handling decides whether the
        // script is interrupted.
        Log.e("WCC", "Error js timeout");
        EventLogger.logEvent(activity,"Error js timeout", AdType.TAPSELL_BANNER);
        return super.onJsTimeout();
    }
}
