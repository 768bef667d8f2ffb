package app.logging;

import android.util.Log;

import ad.core.Settings;

@Deprecated
public class DebugLogger {
    public static final String  TAG        = "AdSdk";
    /**
     * Read once from preferences, defaulting to false, then cached. Assigning it directly
     * overrides the stored value.
     */
    public static       Boolean debugMode = null;

    public static void logError(String errorMessage) {
        final String TAG = DebugLogger.TAG;
        if (isDebugMode()) {
            // The message is logged in chunks of 1000 characters
            String s = errorMessage;
            int i    = s.length();
            // Same split as logChunked, so a message of exactly 1000 chars also logs a second,
            // empty chunk.
            for (int i1 = 0; i1 <= i / 1000; i1++) {
                int j = 1000 * (i1 + 1);
                if (j > i) {
                    j = i;
                }
                String logContent = s.substring(i1 * 1000, j);
                Log.e(TAG, logContent);

            }
        }
    }

    /**
     * Unlike logError, info and debug messages are logged whole.
     */
    public static void logInfo(String infoMessage) {
        final String TAG = DebugLogger.TAG;
        if (isDebugMode()) {
            Log.i(TAG, infoMessage);
        }
    }

    public static void logDebug(String message) {
        final String TAG = DebugLogger.TAG;
        if (isDebugMode()) {
            Log.d(TAG, message);
        }
    }

    /**
     * Uses the caller's tag as given, without the prefix SdkLogger adds.
     */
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
