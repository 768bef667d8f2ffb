/*
 * Keeps downloaded ads as JSON rows in the cached_ads table, keyed by descriptor id, and turns
 * those rows back into Ad objects. It also stores done-records as one JSON string under a fixed
 * key. Inserts are handed to CacheDatabase.execute, while removal and reading run on the calling
 * thread. Each table access calls prepare() first, and a SQLiteException resets the database.
 */
package ad.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import ad.sdk.core.data.record.DoneRecord;
import app.logging.DebugLogger;
import ad.sdk.core.storage.CacheDatabase;
import ad.sdk.core.storage.JsonSerializer;
import app.reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class AdCache {
  public static final Semaphore lock = new Semaphore(1);
  public static AdCache instance;

  /**
   * The second null check runs while the permit is held, so a thread that was waiting for it does
   * not replace the instance another thread just built.
   */
  public static AdCache getInstance() {
    if (instance == null) {
      try {
        lock.acquire();
      } catch (Throwable t) {
        ErrorReporter.report(t);
      }
      if (instance == null) {
        instance = new AdCache();
      }
      lock.release();
    }
    return instance;
  }

  /**
   * Ads that lack a context or a descriptor are dropped without any error.
   */
  public void cacheAd(final Context context, final Ad ad) {
    if (context == null || ad == null || ad.descriptor == null)
      return;

    CacheDatabase.execute(new CacheAdTask(this, context, ad));

  }

  public void removeCachedAd(final Context context, final Ad ad) {

    // The descriptor id is the row key, so every row stored under that key is deleted.
    if (context == null || ad == null || ad.descriptor == null || ad.descriptor.id == null)
      return;

    CacheDatabase manager = CacheDatabase.getInstance(context);
    final String table_name = "cached_ads";
    manager.prepare();

    try {
      manager.getWritableDatabase().delete(table_name, "key =?", new String[]{ad.descriptor.id.toString()});
    } catch (SQLiteException e) {
      DebugLogger.logError(String.format("removeCachedAd from %s failed", table_name));
      e.printStackTrace();
      manager.resetDatabase();
    } catch (StackOverflowError stackOverflowError) {
      DebugLogger.logError(String.format("removeCachedAd from %s failed", table_name));
      stackOverflowError.printStackTrace();
    }
  }

  public void removeCachedAds(Context context, Ad[] ads) {

    if (context == null || ads == null || ads.length == 0)
      return;

    for (Ad ad : ads) {
      removeCachedAd(context, ad);
    }
  }

  public Ad[] getCachedAds(Context context) {


    if (context == null)
      return new Ad[0];


    CacheDatabase manager = CacheDatabase.getInstance(context);

    manager.prepare();

    ArrayList<Ad> ads = new ArrayList<>();

    try {
      String selectQuery = "SELECT * FROM " + "cached_ads";
      SQLiteDatabase db = manager.getWritableDatabase();
      Cursor cursor = db.rawQuery(selectQuery, null);
      // A null cursor or an empty table gives an empty array, never null.
      if (cursor == null || cursor.getCount() == 0) {
        if (cursor != null)
          cursor.close();
        return new Ad[0];
      }
      try {
        cursor.moveToFirst();
        int count = cursor.getCount();
        // The cursor moves only between rows, so it never steps past the last one. With 3 rows it
        // reads, moves, reads, moves, reads.
        for (int i = 0; i < count; i++) {
          String json = cursor.getString(cursor.getColumnIndex("value"));
          Ad ad = JsonSerializer.getInstance().fromJson(json, Ad.class);
          ads.add(ad);
          if (i < count - 1)
            cursor.moveToNext();
        }
      } finally {
        cursor.close();
      }
    } catch (SQLiteException e) {
      DebugLogger.logError(String.format("getCachedAds from %s failed", "cached_ads"));
      e.printStackTrace();
      manager.resetDatabase();
    } catch (StackOverflowError stackOverflowError) {
      DebugLogger.logError(String.format("getCachedAds from %s failed", "cached_ads"));
      stackOverflowError.printStackTrace();
    }

    // If a SQL error or stack overflow stops the loop part way, the ads parsed so far are still
    // returned.
    return ads.toArray(new Ad[ads.size()]);
  }

  /**
   * A null array stores a null value under the record key. Without a context nothing is written.
   */
  public void saveRecords(Context context, DoneRecord[] records) {
    String value;
    if (records == null) {
      value = null;
    } else {
      value = JsonSerializer.getInstance().toJson(records);
    }
    if (context != null) {
      CacheDatabase.getInstance(context).putString("client-done-doing-record", value);
    }
  }

  /**
   * Returns null when there is no context or nothing has been stored. Otherwise it decodes the
   * array that saveRecords wrote.
   */
  public DoneRecord[] loadRecords(Context context) {
    final String jsonRecords;
    if (context == null) {
      jsonRecords = null;
    } else {
      jsonRecords = CacheDatabase.getInstance(context).getString("client-done-doing-record", null);
    }
    if (jsonRecords == null) {
      return null;
    }
    return JsonSerializer.getInstance().fromJson(jsonRecords, DoneRecord[].class);
  }
}
