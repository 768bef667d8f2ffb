/*
 * Plain holder of ad settings. Retries default to 3, and the skippable, rewarded and test flags
 * default to false.
 */
package ad.core;

public class AdConfig implements AdItem {
  public String adId;
  public String zoneId;
  public String imageUrl;
  public String title;
  public String description;
  public Integer timeout;
  public int retryCount = 3;
  public Integer priority;
  public Integer width, height;
  public Integer duration, skipAfter;
  public boolean isSkippable = false;
  public boolean isRewarded = false;
  public boolean isTest = false;
}
