/*
 * Serializable holder of a cache type. It is kept under the JSON name cacheType and set to 1 by
 * default.
 */
package ad.core;

import java.io.Serializable;

public class CacheEntry implements AdItem, Serializable {
  @com.google.gson.annotations.SerializedName("cacheType")
  public int cacheType = 1;

  public CacheEntry() {
    this.cacheType = 1;
  }

  public CacheEntry(int cacheType) {
    this.cacheType = cacheType;
  }
}
