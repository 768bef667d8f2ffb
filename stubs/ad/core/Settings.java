/*
 * Stand-in for the ad SDK's settings (the SDK's class is missing here): the SDK's values, such as
 * its developer key and the debug flag, kept in its own SharedPreferences once init has run.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    public static final String PREFERENCES = "ad_sdk_settings";
    public static Settings instance;
    public Context context;

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /** Initializes the SDK: keeps the application context and stores the developer key. */
    public void init(Context context, String developerKey) {
        this.context = context.getApplicationContext();
        getPreferences().edit().putString("developer-key", developerKey).apply();
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    public boolean isDebugEnabled() {
        return getPreferences().getBoolean("debug-mode-key", false);
    }
}
