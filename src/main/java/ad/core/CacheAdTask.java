/*
 * Writes one ad into the cached_ads table as its descriptor id and its JSON form. The database is
 * prepared first and reset if the insert throws a SQL error.
 */
package ad.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;

import app.logging.DebugLogger;
import ad.sdk.core.storage.CacheDatabase;
import ad.sdk.core.storage.JsonSerializer;

public class CacheAdTask implements Runnable {

  public final Ad ad;
  public final Context context;

  public CacheAdTask(AdCache adCache, Context context, Ad ad) {
    this.context = context;
    this.ad = ad;
  }

  @Override
  public void run() {

    CacheDatabase manager = CacheDatabase.getInstance(context);
    manager.prepare();

    final String table_name = "cached_ads";

    ContentValues cv = new ContentValues();
    // The key is the id's string form, which is the same form removeCachedAd deletes by.
    cv.put("key", ad.descriptor.id.toString());
    cv.put("value", JsonSerializer.getInstance().toJson(ad));

    try {
      manager.getWritableDatabase().insert(table_name, null, cv);
    } catch (SQLiteException e) {
      DebugLogger.logError(String.format("cacheNewAd to %s failed", table_name));
      e.printStackTrace();
      manager.resetDatabase();
    } catch (StackOverflowError stackOverflowError) {
      DebugLogger.logError(String.format("cacheNewAd to %s failed", table_name));
      stackOverflowError.printStackTrace();
    }
  }
}
