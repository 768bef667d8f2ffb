package app.periodmate.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventV2;

import app.norribex.periodmate.R;
import app.period.AppContext;

/**
 * Preference reads and writes, event logging and the app's small dialogs. There is no analytics
 * service here: events go to the Android log under the tag "Analytics".
 */
public class Analytics {
    public static SharedPreferences prefs(String prefName) {
        return AppContext.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    //region Reads
    public static boolean getBoolean(String prefName, String key, boolean defValue) {
        return prefs(prefName).getBoolean(key, defValue);
    }

    public static int getInt(String prefName, String key, int defValue) {
        return prefs(prefName).getInt(key, defValue);
    }

    public static String getString(String prefName, String key, String defValue) {
        return prefs(prefName).getString(key, defValue);
    }
    //endregion

    //region Writes
    public static void putInt(String prefName, String key, int value) {
        prefs(prefName).edit().putInt(key, value).apply();
    }

    public static void putLong(String prefName, String key, long value) {
        prefs(prefName).edit().putLong(key, value).apply();
    }

    public static void putString(String prefName, String key, String value) {
        prefs(prefName).edit().putString(key, value).apply();
    }

    public static void putBoolean(String prefName, String key, boolean value) {
        prefs(prefName).edit().putBoolean(key, value).apply();
    }
    //endregion

    //region Events
    public static void logEvent(AnalyticsEventV2 event, AnalyticsEvent legacyEvent, String label) {
        Log.i("Analytics", event + " (" + legacyEvent + "): " + label);
    }

    public static void logEvent(AnalyticsEventV2 event, AnalyticsEvent legacyEvent, long value) {
        logEvent(event, legacyEvent, Long.toString(value));
    }

    public static void log(AnalyticsEventV2 event, AnalyticsEvent legacyEvent, long value) {
        logEvent(event, legacyEvent, value);
    }

    public static void track(AnalyticsEventV2 event, AnalyticsEvent legacyEvent, long value) {
        logEvent(event, legacyEvent, value);
    }
    //endregion

    //region Dialogs
    /**
     * A Yes/No question on the current activity; the answer goes to callback.
     */
    public static void showConfirmDialog(String message, final DialogCallback callback) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) callback.onPositive();
            else callback.onNegative();
        };
        new AlertDialog.Builder(AppContext.currentActivity).setMessage(message)
                .setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, listener).show();
    }

    public static void showPrompt(String message, DialogCallback callback) {
        showConfirmDialog(message, callback);
    }

    public static void showInformation(String title, String message) {
        new AlertDialog.Builder(AppContext.currentActivity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
    //endregion

    /**
     * Puts a number typed outside [min, max] back to the nearest limit (text that is no number to
     * min) and says so. Empty text is left for the form's own check.
     */
    public static void checkRange(EditText field, float min, float max) {
        String text = field.getText().toString().trim();
        if (text.length() == 0) return;
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            value = Float.NaN;
        }
        if (value >= min && value <= max) return;
        field.setText(Integer.toString(Math.round(value > max ? max : min)));
        Toast.makeText(field.getContext(), field.getContext().getString(R.string.value_out_of_range,
                Math.round(min), Math.round(max)), Toast.LENGTH_SHORT).show();
    }
}
