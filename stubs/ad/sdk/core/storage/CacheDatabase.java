/*
 * Stand-in for the ad SDK's cache database (the SDK's class is missing here): a SQLite file with
 * the cached ads (key, value) and string settings (key, value), and the one background thread
 * that the SDK's loads and writes run on.
 */
package ad.sdk.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheDatabase extends SQLiteOpenHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static CacheDatabase instance;

    public CacheDatabase(Context context) {
        super(context, "ad_sdk_cache.db", null, 1);
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes the tables that a reset dropped. */
    public void prepare() {
        createTables(getWritableDatabase());
    }

    public void resetDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS cached_ads");
        db.execSQL("DROP TABLE IF EXISTS settings");
        createTables(db);
    }

    /** A null value removes the key. */
    public void putString(String key, String value) {
        prepare();
        if (value == null) {
            getWritableDatabase().delete("settings", "key = ?", new String[]{key});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("key", key);
            cv.put("value", value);
            getWritableDatabase().insertWithOnConflict("settings", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public String getString(String key, String defaultValue) {
        prepare();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
        }
    }

    static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cached_ads (key TEXT, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (key TEXT PRIMARY KEY, value TEXT)");
    }
}
