/*
 * Checks the SDK's two loggers against the log that Robolectric captures. DebugLogger writes
 * nothing until the stored debug setting is on, and then splits a long error into pieces.
 * SdkLogger lets a warning through with debug off, logs info only in debug mode, and builds its
 * tags from a fixed prefix. Each test starts from a reset SDK and an empty ShadowLog.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ad.core.AdTesting;
import ad.core.Settings;

/**
 * DebugLogger and SdkLogger: their tags, long messages in 1000-character pieces, and the SDK's
 * debug setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    @Before
    public void setUp() throws Exception {
        AdTesting.reset();
        Settings.getInstance().init(RuntimeEnvironment.getApplication(), "key");
        // Cleared so that entries from earlier tests don't count toward the sizes asserted below.
        ShadowLog.clear();
    }

    static void debugMode(boolean on) {
        Settings.getInstance().getPreferences().edit().putBoolean("debug-mode-key", on).commit();
        // Nulling the cached flags makes each logger look the preference up again on its next
        // call.
        DebugLogger.debugMode = null;
        SdkLogger.isLoggable = null;
    }

    @Test
    public void debugLoggerSplitsLongErrorsInDebugModeOnly() {
        // 2500 characters split at 1000 give pieces of 1000, 1000 and 500, hence three entries
        // with the last one 500 long.
        String message = new String(new char[2500]).replace('\0', 'x');
        DebugLogger.logError(message);
        assertTrue(ShadowLog.getLogsForTag("AdSdk").isEmpty());

        debugMode(true);
        DebugLogger.logError(message);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdSdk");
        assertEquals(3, logs.size());
        assertEquals(1000, logs.get(1).msg.length());
        assertEquals(500, logs.get(2).msg.length());
        assertEquals(Log.ERROR, logs.get(2).type);
    }

    @Test
    public void sdkLoggerLogsWarningsAlwaysAndInfoInDebugMode() {
        String tag = SdkLogger.buildTag("AdManager");
        SdkLogger.log(false, "AdManager", "info off");
        SdkLogger.logChunked(false, Log.WARN, tag, "warning", null);
        assertEquals(1, ShadowLog.getLogsForTag("ADS_SDK_AdManager").size());

        debugMode(true);
        SdkLogger.log(false, "AdManager", "info on");
        SdkLogger.log(true, "AdManager", "info with warnException");
        SdkLogger.logChunked(false, Log.VERBOSE, tag, "verbose", null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ADS_SDK_AdManager");
        // Of the three calls made in debug mode, only the plain info line lands under this tag;
        // the warnException call and the VERBOSE chunk add nothing here.
        assertEquals(2, logs.size());
        assertEquals("info on", logs.get(1).msg);
        // The tag is cut to 22 characters in all: the 8-character prefix plus the first 14 of the
        // name.
        assertEquals("ADS_SDK_AVeryLongTagNa", SdkLogger.buildTag("AVeryLongTagNameForLogs"));
    }
}
