/*
 * Writes messages at a chosen Android log priority in chunks of 1000 characters, with tags that
 * start with ADS_SDK_. logChunked first decides whether a message may be printed, then splits it
 * and sends each piece to the matching Log method. log passes INFO messages through buildTag
 * before calling it. The Settings debug flag is read once into the static isLoggable and reused on
 * later calls.
 */
package app.logging;

import android.util.Log;

import ad.core.Settings;

public class SdkLogger {
    public static final String TAG_PREFIX          = "ADS_SDK_";
    public static final int    TAG_PREFIX_LENGTH   = TAG_PREFIX.length();
    public static      Boolean isLoggable = null;


    public static void logChunked(boolean warnException,
                                  int priority, String tag, String msg, Throwable tr) {
        // This local shadows the static field of the same name, so the static one is always
        // reached as SdkLogger.isLoggable.
        boolean isLoggable = true;

        // Warnings and errors are always logged; lower priorities depend on the settings
        if (priority < Log.WARN) {
            if (SdkLogger.isLoggable == null)
                SdkLogger.isLoggable = Settings.getInstance().isDebugEnabled();

            // Below WARN, a message is dropped when debug is off, when warnException is true, or
            // when the priority is VERBOSE. So log(true, ...) at INFO never prints.
            if (!SdkLogger.isLoggable || warnException || (priority < Log.DEBUG)) {
                isLoggable = false;
            }
        }

        if (!isLoggable) {
            return;
        }

        int length = msg.length();

        // The message is logged in chunks of 1000 characters
        int chunkCount = length / 1000;

        for (int chunk = 0; chunk <= chunkCount; chunk++) {
            int max = 1000 * (chunk + 1);
            if (max > length) {
                max = length;
            }

            String sub = msg.substring(chunk * 1000, max);

            // A priority outside VERBOSE to ERROR, such as ASSERT, matches no case and prints
            // nothing.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, sub, tr);
                    break;

                case Log.DEBUG:
                    Log.d(tag, sub, tr);
                    break;

                case Log.INFO:
                    Log.i(tag, sub, tr);
                    break;

                case Log.WARN:
                    Log.w(tag, sub, tr);
                    break;

                case Log.ERROR:
                    Log.e(tag, sub, tr);
                    break;
            }
        }

    }

    public static void log(boolean warnException, String tag, String msg) {
        logChunked(warnException, Log.INFO, buildTag(tag), msg, null);
    }

    public static String defaultTag() {
        return buildTag("");
    }

    public static String buildTag(String tag) {
        // Keeps the whole tag within 23 characters. The prefix takes 8, so any tag longer than 15
        // characters is cut to its first 14; a 20-character tag becomes ADS_SDK_ plus 14
        // characters, 22 in all.
        if (tag.length() > 23 - TAG_PREFIX_LENGTH) {
            return TAG_PREFIX + tag.substring(0, 23 - TAG_PREFIX_LENGTH - 1);
        } else {
            return TAG_PREFIX + tag;
        }
    }
}
