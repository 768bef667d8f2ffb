/*
 * Writes messages to the Android log under the fixed tag AdSdk, but only while debug mode is on.
 * Each log method first calls isDebugMode. That method reads the debug-mode-key preference from
 * Settings on the first call and caches it in debugMode, so a later change to the preference is
 * not seen unless debugMode is set back to null.
 */
package app.logging;

import android.util.Log;

import ad.core.Settings;

@Deprecated
public class DebugLogger {
    public static final String  TAG        = "AdSdk";
    public static       Boolean debugMode = null;

    public static void logError(String errorMessage) {
        if (isDebugMode()) {
            // The message is logged in chunks of 1000 characters
            int length = errorMessage.length();
            // The <= bound makes sure the final partial chunk is written. For 2500 characters the
            // loop covers 0-1000, 1000-2000 and 2000-2500.
            for (int chunk = 0; chunk <= length / 1000; chunk++) {
                int end = 1000 * (chunk + 1);
                if (end > length) {
                    end = length;
                }
                String logContent = errorMessage.substring(chunk * 1000, end);
                Log.e(TAG, logContent);

            }
        }
    }

    public static void logInfo(String infoMessage) {
        if (isDebugMode()) {
            Log.i(TAG, infoMessage);
        }
    }

    public static void logDebug(String message) {
        if (isDebugMode()) {
            Log.d(TAG, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (isDebugMode()) {
            Log.w(tag, message);
        }
    }

    public static boolean isDebugMode() {
        if (debugMode == null) {
            debugMode = Settings.getInstance().getPreferences().getBoolean("debug-mode-key", false);
        }
        return debugMode;
    }
}
